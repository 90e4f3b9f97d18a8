/*
 * A WorkManager job that starts MySocketService as a foreground service when the activity manager
 * does not list it as running, and reports success either way.
 */
package com.ixlevel.whochat.imlib.workmanager

import android.app.ActivityManager
import android.content.Context
import android.content.Intent

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.ixlevel.whochat.imlib.service.MySocketService

class ServiceCheckWorker(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        if (!isMySocketServiceRunning()) {
            val intent = Intent(context, MySocketService::class.java)
            context.startForegroundService(intent)
        }

        return Result.success()
    }

    private fun isMySocketServiceRunning(): Boolean {
        val activityManager =
            applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The service is matched by its fully qualified class name against every entry the
        // activity manager returns, with no limit on the count.
        for (service in activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (MySocketService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }
}
