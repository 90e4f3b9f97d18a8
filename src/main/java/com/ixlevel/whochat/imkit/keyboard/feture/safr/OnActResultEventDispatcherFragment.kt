/*
 * Forwards a host's activity results and this fragment's lifecycle events to a single
 * LifeCallback. startForResult launches the activity from this fragment, so its result comes back
 * to this fragment's onActivityResult. Events that arrive before setCallback is called are dropped
 * by the null-safe calls, and calling setCallback again replaces the earlier callback.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.safr

import android.content.Intent
import androidx.fragment.app.Fragment
import com.ixlevel.whochat.imkit.keyboard.iml.LifeCallback

/**
 * Headless fragment that starts activities for a result and passes the results and its own
 * lifecycle to the callback.
 */
class OnActResultEventDispatcherFragment : Fragment() {

    private var callback: LifeCallback? = null

    fun setCallback(callback: LifeCallback) {
        this.callback = callback
    }

    @Suppress("DEPRECATION")
    fun startForResult(requestCode: Int, intent: Intent) {
        // requestCode is handed back unchanged in onActivityResult, so the callback can tell its
        // requests apart by it.
        startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after the super call whatever the resultCode is; data may be null.
        callback?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        callback?.onStart()
    }

    override fun onResume() {
        super.onResume()
        callback?.onResume()
    }

    override fun onPause() {
        super.onPause()
        callback?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        callback?.onDestroy()
    }
}
