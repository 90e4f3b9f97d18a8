/*
 * Reports whether the code runs in the app's main process by comparing the current process name
 * with the package name. The name is sought from three sources in turn:
 * Application.getProcessName, the hidden ActivityThread method, and then the ActivityManager list
 * of running processes. The first non-empty result is stored in currentProcessName and returned on
 * later calls. A null or empty result is not treated as cached, so the next call looks again.
 */
package com.ixlevel.whochat.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import com.ixlevel.whochat.imkit.keyboard.util.KLogger

object SystemUtils {
    private var currentProcessName: String? = null

    private fun getCurrentProcessName(context: Context?): String? {
        // Without a context no lookup is attempted, and only the cached value is returned, which
        // may still be null.
        if (context == null) {
            return currentProcessName
        }

        if (!currentProcessName.isNullOrEmpty()) {
            return currentProcessName
        }
        
        currentProcessName = getCurrentProcessNameByApplication()
        if (!currentProcessName.isNullOrEmpty()) {
            return currentProcessName
        }
        
        currentProcessName = getCurrentProcessNameByActivityThread()
        if (!currentProcessName.isNullOrEmpty()) {
            return currentProcessName
        }
        
        currentProcessName = getCurrentProcessNameByActivityManager(context)
        // An empty name is turned into null so callers see only a real name or null.
        return if (currentProcessName.isNullOrEmpty()) null else currentProcessName
    }

    fun isMainProcess(context: Context): Boolean {
        // The main process is named after the package, while other processes carry a suffix such
        // as ":remote". An unknown name gives false.
        return getCurrentProcessName(context) == context.packageName
    }


    private fun getCurrentProcessNameByApplication(): String? {
        // Application.getProcessName exists only from API 28 (P) on; earlier versions fall through
        // to the next source.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
    }

    @SuppressLint("PrivateApi")
    private fun getCurrentProcessNameByActivityThread(): String? {
        var processName: String? = null
        try {
            // The call uses reflection on a non-public framework method. Any Throwable is logged
            // and yields null, so the ActivityManager lookup is tried next.
            @SuppressLint("PrivateApi") val declaredMethod = Class.forName(
                "android.app.ActivityThread",
                false,
                Application::class.java.classLoader
            ).getDeclaredMethod("currentProcessName", *arrayOfNulls(0))
            declaredMethod.isAccessible = true
            val invoke = declaredMethod.invoke(null, *arrayOfNulls(0))
            if (invoke is String) {
                processName = invoke
            }
        } catch (e: Throwable) {
            KLogger.eSocket(e.toString())
        }

        return processName
    }

    private fun getCurrentProcessNameByActivityManager(context: Context?): String? {
        if (context == null) {
            return null
        }

        val pid = android.os.Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list gives null; otherwise the entry whose pid matches this process
        // supplies the name.
        val runningAppProcessInfo = activityManager.runningAppProcesses ?: return null
        for (appProcess in runningAppProcessInfo) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return null
    }
}
