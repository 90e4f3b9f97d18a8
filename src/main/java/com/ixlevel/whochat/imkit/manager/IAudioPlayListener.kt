/*
 * Callback interface with start, stop and completion notifications, each receiving a nullable Uri.
 */
package com.ixlevel.whochat.imkit.manager

import android.net.Uri

interface IAudioPlayListener {
    fun onStart(uri: Uri?)

    fun onStop(uri: Uri?)

    fun onComplete(uri: Uri?)
}
