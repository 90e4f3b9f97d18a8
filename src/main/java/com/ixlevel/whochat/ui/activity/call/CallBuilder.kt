/*
 * Sets up and starts a one-to-one media call. Callers fill in the room, sender and receiver ids,
 * media type and role inside create, which then runs build. build stops if any id is missing and
 * shows a toast when the network is down. Otherwise it replaces any existing Call.call with a new
 * Call. A caller then opens CallActivity directly, while a callee first tries to post an
 * incoming-call notification and opens CallActivity only if that fails. The ring timer then starts
 * on the new call, and the notification buttons answer through package-scoped broadcasts.
 */
package com.ixlevel.whochat.ui.activity.call

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.widget.RemoteViews
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.util.canDrawOverlays
import com.ixlevel.whochat.imlib.model.UserInfo
import com.ixlevel.whochat.imlib.socket.NetCallback
import com.ixlevel.whochat.imlib.socket.SLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallBuilder {

    //上下文
    private val context = IMCenter.instance.context

    //媒体交换房间ID
    var roomId: String? = null

    //媒体交换发起人ID
    var f: String? = null

    //媒体交换接受者ID
    var t: String? = null

    //媒体类型
    var callingType = CallingType.VIDEO

    //发起人是否为本端标记
    var isCaller = true

    //远程sdp
    var remoteSdp: String? = null

    /**
     * Optional UI context. When it is an Activity, CallActivity starts from it without
     * FLAG_ACTIVITY_NEW_TASK, and it replaces the application context for the toast and the ring
     * timer.
     */
    var attachContext:Context? = null

    /**
     * Applies the block to this builder and runs build at once, so every field must be set inside
     * init.
     */
    inline fun create(init: (CallBuilder) -> Unit) {
        init(this);
        build()
    }

    fun build(){
        // A missing or empty id ends setup with no message and no Call created, so the non-null
        // assertions in executeCaller and executeCallee cannot fail.
        if (roomId.isNullOrEmpty())return
        if (f.isNullOrEmpty())return
        if (t.isNullOrEmpty())return
        // Checked before any existing call is reset, so an offline attempt leaves the current call
        // untouched.
        if (!NetCallback.checkNetEnable(context)) {
            Toast.makeText((attachContext ?: context), "当前网络不可用", Toast.LENGTH_SHORT)
                .show()
            return
        }
        if (isCaller){
            executeCaller()
        }else{
            executeCallee()
        }
        // Runs after Call.call was replaced in either branch, so the timer belongs to the call
        // just created; it is skipped only on the early returns above.
        Call.call?.ringTimerStart(attachContext ?: context)
    }


    /**
     * 处理呼叫者 逻辑
     */
    private fun executeCaller(){
        // Only one call is kept at a time: an existing one is closed and cleared before the new
        // one takes its place.
        if (isCalling()) resetCall()
        val call = Call()
        call.roomInfo = CallRoomInfo(roomId!!, f!!, t!!, callingType)
        call.isCaller = isCaller
        Call.call = call
        // Started from an Activity, the screen joins that activity's task; started from the
        // application context, it needs a new task flag.
        if (attachContext != null && attachContext is Activity){
            SLogger.d("executeCaller---start CallActivity")
            val intent = Intent(attachContext, CallActivity::class.java)
            (attachContext as Activity).startActivity(intent)
        }else{
            SLogger.d("executeCaller---start CallActivity")
            val intent = Intent(context, CallActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * 处理接收者 逻辑
     */
    private fun executeCallee() {
        if (isCalling()) resetCall()
        val call = Call()
        call.roomInfo = CallRoomInfo(roomId!!, f!!, t!!, callingType)
        // Only the callee stores the remote SDP that arrived with the invitation.
        call.remoteSdp = remoteSdp
        call.isCaller = isCaller
        Call.call = call
        // When the notification is posted, CallActivity is not opened here but later, from the
        // notification body or the accept broadcast.
        if (NotificationInterceptor().proceed()) return
        SLogger.d("executeCallee---start CallActivity")
        val intent = Intent(context, CallActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * 检查是否存在电话
     */
    private fun isCalling(): Boolean {
        // True whenever a Call instance exists, whatever its state.
        return if (Call.call != null) return true else false
    }

    private fun resetCall() {
        // Closes the old call before dropping the reference, so nothing still points at it
        // afterwards.
        Call.call?.close()
        Call.call = null
    }


    private val dialogInterceptors = arrayListOf<CallInterceptor>(
        OverlaysInterceptor(),
        DialogXInterceptor(),
    )

    /**
     * In executeCallee, a true result means the interceptor has taken over showing the call, and
     * the direct CallActivity launch is skipped.
     */
    interface CallInterceptor {
        fun proceed(): Boolean
    }

    inner class OverlaysInterceptor : CallInterceptor {
        override fun proceed(): Boolean {
            // Returns false without overlay permission, so the caller falls through to its default
            // handling.
            if (!canDrawOverlays(context, false)) return false
            createOverlaysNotification()
            return true
        }

        private fun createOverlaysNotification() {

        }
    }

    inner class NotificationInterceptor : CallInterceptor {
        override fun proceed(): Boolean {
            val key = "processCall"
            // A false result makes executeCallee open CallActivity directly instead of notifying.
            if (!NotificationUtils.isNotificationEnabled(context, key)) {
                return false
            }
            if (f == null || t == null) return false
            // Returns true at once while both user lookups run on IO in a new scope. The
            // notification is posted later on the main thread, even if a lookup returns null.
            CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                val toInfo = IMCenter.instance.userManager.getUserInfoAsync(t!!)
                val fromInfo = IMCenter.instance.userManager.getUserInfoAsync(f!!)
                withContext(Dispatchers.Main) {
                    createNotification(fromInfo, toInfo, callingType)
                }
            }
            return true
        }

        fun createNotification(fromInfo: UserInfo?, toInfo: UserInfo?, callingType: CallingType) {
            val NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationIntent = Intent(context, CallActivity::class.java)
            // Tapping the notification body opens CallActivity without the accept extra.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            // Creating a channel whose id already exists is allowed; Android only updates its name
            // and description.
            val notificationChannel = NotificationChannel(
                "processCall",
                context.getString(R.string.notification_channel_call),
                android.app.NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = context.getString(R.string.notification_channel_call_desc)
                setShowBadge(true)
            }
            NotificationManager.createNotificationChannel(notificationChannel)
            // From Android 12 every PendingIntent must declare mutability, so the button intents
            // use FLAG_IMMUTABLE there and FLAG_UPDATE_CURRENT on earlier versions.
            var activityFlag = PendingIntent.FLAG_UPDATE_CURRENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                activityFlag = PendingIntent.FLAG_IMMUTABLE
            }
            val remoteViews =
                RemoteViews(context.applicationContext.packageName, R.layout.layout_notification_call)
            // Shows the name, falling back to the phone number and then an empty string.
            remoteViews.setTextViewText(
                R.id.tv_name,
                toInfo?.name ?: toInfo?.phone ?: ""
            )
            // Any type other than VIDEO gets the audio text and icons.
            if (callingType == CallingType.VIDEO){
                remoteViews.setTextViewText(
                    R.id.tv_des,
                    "正在邀请您进行视频通话..."
                )
                remoteViews.setImageViewResource(R.id.iv_cancel,R.drawable.ic_call_video_refuse)
                remoteViews.setImageViewResource(R.id.iv_accept, R.drawable.ic_call_video_accept)
            }else{
                remoteViews.setTextViewText(
                    R.id.tv_des,
                    "正在邀请您进行音频通话..."
                )
                remoteViews.setImageViewResource(R.id.iv_cancel,R.drawable.ic_call_cancel)
                remoteViews.setImageViewResource(R.id.iv_accept, R.drawable.ic_call_audio_accept)
            }
            // Both buttons use request code 0 but different actions, so they stay distinct
            // PendingIntents. The action strings must match those checked in
            // CallNotificationReceiver.
            val cancelPendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                Intent("${context.packageName}.callreceiver.action.cancel"),
                activityFlag
            )
            remoteViews.setOnClickPendingIntent(R.id.iv_cancel, cancelPendingIntent);
            val acceptPendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                Intent("${context.packageName}.callreceiver.action.accept"),
                activityFlag
            )
            remoteViews.setOnClickPendingIntent(R.id.iv_accept, acceptPendingIntent);

            // The "processCall" channel id must match the channel created above.
            // setTimeoutAfter(60 * 1000L) removes the notification after 60 seconds.
            val notificationBuilder = NotificationCompat.Builder(context, "processCall")
                .setContentTitle("通话请求")
                .setContentText("正在邀请您进行视频通话...")
                .setSmallIcon(R.mipmap.ic_launcher_oceg)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher_oceg))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setNumber(999)
                .setContentIntent(pendingIntent)
                .setTimeoutAfter(60 * 1000L)
                .setOngoing(true)
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)


            // Id 110 must match the cancel(110) in CallNotificationReceiver. Posting again with
            // this id replaces the previous call notification.
            NotificationManager.notify(110, notificationBuilder.build())
        }



    }

    inner class DialogXInterceptor : CallInterceptor {
        override fun proceed(): Boolean {
            return false
        }
    }
}
