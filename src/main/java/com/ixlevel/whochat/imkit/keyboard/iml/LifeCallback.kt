/*
 * Receives activity results and lifecycle events, which AfrRequestResult passes to its dispatcher
 * fragment.
 */
package com.ixlevel.whochat.imkit.keyboard.iml

import android.content.Intent

interface LifeCallback {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onResume()
    fun onPause()
    fun onDestroy()
    fun onStart()
}
