/*
 * Handles the cancel and accept taps from the incoming-call notification built in CallBuilder.
 * Cancel sends a close for the current call, typed as a video or audio offer, and then closes it.
 * Accept opens CallActivity in a new task with the "accept" extra set.
 */
package com.ixlevel.whochat.ui.activity.call

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixlevel.whochat.constant.CallType

class CallNotificationReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        if (action == "${context?.packageName}.callreceiver.action.cancel"){
            Call.call?.apply {
                Call.sendClose(roomInfo, if (roomInfo?.callingType == CallingType.VIDEO) CallType.VideoOffer else CallType.AudioOffer)
                close()
            }

        }else if (action == "${context?.packageName}.callreceiver.action.accept"){
            val intent = Intent(context, CallActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("accept",true)
            context?.startActivity(intent)
        }
        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Runs for any action, so notification 110 is always removed.
        notificationManager.cancel(110)
    }
}
