// Stand-in for the Longan library (com.dylanc.longan, not served on Maven Central): only the members this app calls.
@file:JvmName("Longan")

package com.dylanc.longan

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Started activities, oldest first; filled from the moment the application is first looked up. */
private val activityCache = ArrayList<Activity>()

/** The running Application, taken from ActivityThread. */
val application: Application by lazy {
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    val app = Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication")
        .invoke(null) as Application?
        ?: throw IllegalStateException("No application is running yet")
    app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            synchronized(activityCache) { activityCache.add(activity) }
        }

        override fun onActivityResumed(activity: Activity) {
            // the resumed activity is the top one
            synchronized(activityCache) {
                activityCache.remove(activity)
                activityCache.add(activity)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            synchronized(activityCache) { activityCache.remove(activity) }
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    })
    app
}

/**
 * The activity on top: the last one resumed since the application was first looked up, or else the
 * running (not paused) activity ActivityThread knows of.
 */
val topActivity: Activity
    get() {
        application
        synchronized(activityCache) { activityCache.lastOrNull() }?.let { return it }
        return runningActivityFromThread() ?: throw IllegalStateException("No activity is running")
    }

@SuppressLint("PrivateApi", "DiscouragedPrivateApi")
private fun runningActivityFromThread(): Activity? = runCatching {
    val threadClass = Class.forName("android.app.ActivityThread")
    val thread = threadClass.getMethod("currentActivityThread").invoke(null)
    val activities = threadClass.getDeclaredField("mActivities").apply { isAccessible = true }
        .get(thread) as Map<*, *>
    var found: Activity? = null
    for (record in activities.values) {
        if (record == null) continue
        val recordClass = record.javaClass
        val paused = recordClass.getDeclaredField("paused").apply { isAccessible = true }.getBoolean(record)
        val activity = recordClass.getDeclaredField("activity").apply { isAccessible = true }.get(record) as Activity?
        if (activity != null && (found == null || !paused)) found = activity
    }
    found
}.getOrNull()

fun Fragment.getCompatColor(@ColorRes id: Int): Int = ContextCompat.getColor(requireContext(), id)

/** Hides the soft keyboard shown for this view's window. */
fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(InputMethodManager::class.java)
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}
