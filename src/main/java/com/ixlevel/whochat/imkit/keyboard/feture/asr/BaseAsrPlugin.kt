/*
 * Default recognizer plugin whose lifecycle methods only log, so subclasses override what they
 * need. It reports itself unusable and keeps the registered callback for subclasses to forward
 * recognition events to.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.asr

import android.content.Context
import com.ixlevel.whochat.imkit.keyboard.iml.RecognizerCallback
import com.ixlevel.whochat.imkit.keyboard.util.KLogger

open class BaseAsrPlugin : IAsrPlugin {
    var recognizerCallback: RecognizerCallback? = null
        protected set
    override fun init(context: Context) {
        KLogger.d("IAsrPlugin -- init")
    }

    override fun start() {
        KLogger.d("IAsrPlugin -- start")
    }

    override fun stop() {
        KLogger.d("IAsrPlugin -- stop")
    }

    override fun release() {
        KLogger.d("IAsrPlugin -- release")
    }

    override fun canUse(): Boolean {
        KLogger.d("IAsrPlugin -- canUse")
        // Subclasses must override this to be reported usable.
        return false
    }

    override fun registerAsrCallback(callback: RecognizerCallback) {
        KLogger.d("IAsrPlugin -- start")
        this.recognizerCallback = callback
    }
}
