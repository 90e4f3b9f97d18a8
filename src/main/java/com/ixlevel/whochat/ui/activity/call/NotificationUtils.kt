package com.ixlevel.whochat.ui.activity.call

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationUtils {

    /**
     * False when the app's notifications are turned off, or when the channel channelKey exists and
     * the user has turned it off. A channel not created yet counts as enabled.
     */
    fun isNotificationEnabled(context: Context, channelKey: String): Boolean {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return false
        val channel = manager.getNotificationChannel(channelKey) ?: return true
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }
}
