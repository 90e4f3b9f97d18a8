package com.ixlevel.whochat.imlib.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imlib.socket.SLogger

class CancelNoticeService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        SLogger.d("CancelNoticeService -- onCreate")
    }

    /**
     * Enters the foreground with the channel and NOTIFICATION_ID that MySocketService uses, then
     * leaves it, cancels that ID and stops itself after about a second.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SLogger.d("CancelNoticeService -- onStartCommand")
        var channelName = getString(R.string.notifation_channel_name)
        var channelDesc = getString(R.string.notifation_channel_desc)
        var channel = NotificationChannel(
                MySocketService.CHANNEL_ID,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = channelDesc // 设置通知描述信息
        var notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists is allowed, so repeated starts are harmless.
        notificationManager.createNotificationChannel(channel)
        var builder: NotificationCompat.Builder = NotificationCompat.Builder(this, MySocketService.CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_oceg)
                .setContentTitle("${getString(R.string.foreground_notifation_title)}")
                .setContentText(getString(R.string.foreground_notifation_content))
                .setAutoCancel(true)
                .setOngoing(true)
                .setPriority(0)
        var notification = builder.build()
        startForeground(MySocketService.NOTIFICATION_ID, notification)
        // Sleeps on its own thread so onStartCommand returns without blocking the main thread.
        Thread(Runnable {
            SystemClock.sleep(1000)
            stopForeground(STOP_FOREGROUND_REMOVE)
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            SLogger.d("CancelNoticeService -- cancel notification")
            // Cancels by the shared ID, the same one MySocketService passes to startForeground.
            notificationManager.cancel(MySocketService.NOTIFICATION_ID)
            this.stopSelf()
        }).start()

        // Not recreated if killed, because it only runs once per start.
        return START_NOT_STICKY
    }
}
