package com.ixlevel.whochat.imlib.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imlib.remote.Envelope
import com.ixlevel.whochat.imlib.remote.ISendCallback
import com.ixlevel.whochat.imlib.remote.MessageCarrier
import com.ixlevel.whochat.imlib.remote.MessageReceiver
import com.ixlevel.whochat.imlib.socket.SLogger
import com.ixlevel.whochat.imlib.socket.WebsocketWorker

class MySocketService : Service() {
    /**
     * Assigned in onCreate, which always runs before onBind hands out the binder, so binder calls
     * see it set.
     */
    private lateinit var socketClient: WebsocketWorker

    companion object {
        const val CHANNEL_ID = "MySocketServiceChannel"
        const val NOTIFICATION_ID = 100
        private const val TAG = "MySocketService"
    }

    /**
     * Every call forwards straight to socketClient and runs on a binder thread, not the main
     * thread.
     */
    private val messageCarrier: IBinder = object : MessageCarrier.Stub() {

        override fun sendMessage(envelope: Envelope, sendCallback: ISendCallback?) {
            socketClient.sendMessage(envelope, sendCallback)
        }

        override fun registerReceiverListener(messageReceiver: MessageReceiver?) {
            socketClient.registerReceiverListener(messageReceiver)
            // When the registering client's process dies, the socket is closed and the service
            // stops. A null receiver is still passed on but gets no death link.
            messageReceiver?.asBinder()?.linkToDeath(
                    {
                        SLogger.d("MySocketService --- 客户端崩溃")
                        socketClient.closeSocket()
                        stopSelf()
                    }, 0)
        }

        override fun unregisterReceiveListener(messageReceiver: MessageReceiver?) {
            socketClient.unregisterReceiveListener(messageReceiver)
        }

        override fun connectSocket() {
            socketClient.connectSocket()
        }

        override fun closeSocket() {
            socketClient.closeSocket()
        }

    }

    override fun onCreate() {
        super.onCreate()
        SLogger.d("$TAG: $this  --onCreate")
        socketClient = WebsocketWorker(this)
        SLogger.d("DaemonService---->onCreate被调用，启动前台service")
        createForegroundNotification()
    }

    /**
     * The channel must exist before the builder uses CHANNEL_ID, and startForeground must run
     * before CancelNoticeService posts and cancels the same ID.
     */
    private fun createForegroundNotification() {
        var channelName = getString(R.string.notifation_channel_name)
        var channelDesc = getString(R.string.notifation_channel_desc)
        var channel = NotificationChannel(
            CHANNEL_ID,
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = channelDesc // 设置通知描述信息
        var notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        SLogger.d("createNotificationChannel")
        var builder: NotificationCompat.Builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher_oceg)
            .setContentTitle("${getString(R.string.foreground_notifation_title)}")
            .setContentText(getString(R.string.foreground_notifation_content))
            .setPriority(0)

        var notification = builder.build()
        startForeground(NOTIFICATION_ID, notification)
        SLogger.d("startForeground")
        var cancelNoticeService = Intent(this, CancelNoticeService::class.java)
        startService(cancelNoticeService)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SLogger.d("$TAG: $this  --onStartCommand")
        // After a kill the system recreates the service, and onCreate reopens the worker and the
        // foreground notification.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return messageCarrier
    }

    override fun onDestroy() {
        super.onDestroy()
        SLogger.e("server" + "--destroy")
        // Closes the socket so it does not outlive the service.
        socketClient.closeSocket()
    }
}
