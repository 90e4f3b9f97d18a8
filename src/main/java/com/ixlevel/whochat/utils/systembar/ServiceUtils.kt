/*
 * Checks whether a service is among the running services that ActivityManager reports, matching
 * either a class name string or a Class object.
 */
package com.ixlevel.whochat.utils.systembar

import android.app.ActivityManager
import android.content.Context

object ServiceUtils {
    /**
     * 判断服务是否已经开启
     */
    fun Context.isServiceRunning(className: String): Boolean {
        var isRunning = false
        val mActivityManager = getSystemService(
            Context.ACTIVITY_SERVICE
        ) as? ActivityManager
        // Int.MAX_VALUE asks for the whole list; a missing ActivityManager or an empty list leaves
        // the result false.
        val mServiceList = mActivityManager?.getRunningServices(Int.MAX_VALUE)
        if (mServiceList != null && mServiceList.isNotEmpty()) {
            for (i in mServiceList.indices) {
                val runningClassName = mServiceList[i].service.className
                // Exact match on the fully qualified class name; the loop stops at the first hit.
                if (runningClassName == className) {
                    isRunning = true
                    break
                }
            }
        }
        return isRunning
    }

    /**
     * 判断服务是否已经开启
     */
    fun Context.isServiceRunning(service: Class<*>): Boolean {
        var isRunning = false
        val mActivityManager = getSystemService(
            Context.ACTIVITY_SERVICE
        ) as? ActivityManager
        val mServiceList = mActivityManager?.getRunningServices(Int.MAX_VALUE)
        if (mServiceList != null && mServiceList.isNotEmpty()) {
            for (i in mServiceList.indices) {
                val runningClassName = mServiceList[i].service.className
                // Class.getName gives the binary name, so a nested service class is compared by
                // its dollar-separated name.
                if (runningClassName == service.name) {
                    isRunning = true
                    break
                }
            }
        }
        return isRunning
    }

}
