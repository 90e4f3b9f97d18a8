/*
 * Wraps the HiAI AsrRecognizer behind IAsr. init creates the engine, stores the caller's callback,
 * and registers a listener that turns engine events into RecognizerCallback calls; start, stop and
 * release then drive listening sessions. When the context is an AppCompatActivity, the engine is
 * also destroyed as that activity reaches onDestroy. Result bundles hold JSON whose first word is
 * extracted, and partial text also has backslash-u escapes decoded.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.asr.hw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.huawei.hiai.asr.AsrListener
import com.huawei.hiai.asr.AsrRecognizer
import com.ixlevel.whochat.imkit.keyboard.feture.asr.IAsr
import com.ixlevel.whochat.imkit.keyboard.iml.RecognizerCallback
import com.ixlevel.whochat.imkit.keyboard.util.KLogger
import java.util.regex.Pattern
import org.json.JSONObject

class HwSpeechRecognizer : IAsr {
    private var mAsrRecognizer: AsrRecognizer? = null
    /**
     * This is public and can be replaced at any time. The listener reads it on each event, so
     * while it is null, events are dropped.
     */
    var recognizerCallback: RecognizerCallback? = null
    /**
     * Forwards only errors, final and partial results, end and record start to the callback. Other
     * events are just logged.
     */
    private val mMyAsrListener: AsrListener = object : AsrListener {
        override fun onInit(params: Bundle) {
            KLogger.d("AsrListener---onInit")
        }

        override fun onBeginningOfSpeech() {
            KLogger.d("AsrListener---onBeginningOfSpeech")
        }

        override fun onRmsChanged(rmsdB: Float) {
            KLogger.d("AsrListener---onRmsChanged")
        }

        override fun onBufferReceived(buffer: ByteArray) {
            KLogger.d("AsrListener---onBufferReceived")
        }

        override fun onEndOfSpeech() {
            KLogger.d("AsrListener---onEndOfSpeech")
        }

        override fun onError(error: Int) {
            KLogger.d("AsrListener---onError")
            recognizerCallback?.onError(error)
        }

        override fun onResults(results: Bundle) {
            val result = getWord(results.getString(RESULTS_RECOGNITION))
            KLogger.d("AsrListener---onResults:$result")
            recognizerCallback?.onResult(result)
        }

        override fun onPartialResults(partialResults: Bundle) {
            val resultsKeySet = partialResults.keySet()
            for (key in resultsKeySet) {
                KLogger.d("AsrListener---onPartialResults --- key:$key;  value:" + partialResults[key])
            }
            partialResults.getString(RESULTS_RECOGNITION)
            // Partial text comes from the results_partial key and is decoded before reaching
            // onPartial. Final results skip that decoding step.
            val ret = convertUnicodeToCh(getWord(partialResults.getString(RESULTS_PARTIAL)))
            KLogger.d("AsrListener---onPartialResults:$ret")
            recognizerCallback?.onPartial(ret)
        }

        override fun onEnd() {
            KLogger.d("AsrListener---onEnd")
            recognizerCallback?.onEnd()
        }

        override fun onEvent(eventType: Int, params: Bundle) {
            KLogger.d("AsrListener---onEvent")
        }

        override fun onLexiconUpdated(lexiconName: String, error: Int) {
            KLogger.d("AsrListener---onLexiconUpdated")
        }

        override fun onRecordStart() {
            recognizerCallback?.onStart()
            KLogger.d("AsrListener---onRecordStart")
        }

        override fun onRecordEnd() {
            KLogger.d("AsrListener---onRecordEnd")
        }
    }

    override fun release() {
        mAsrRecognizer?.destroy()
        // Nulled so that start and stop after release do nothing until init creates a new engine.
        mAsrRecognizer = null
    }

    /**
     * Must run before start. A null callback is accepted and just means events are not forwarded.
     */
    fun init(context: Context, callback: RecognizerCallback?) {
        mAsrRecognizer = AsrRecognizer.createAsrRecognizer(context)
        recognizerCallback = callback
        // For an activity context, the engine is destroyed when the activity is destroyed, even if
        // release is never called. Other contexts get no observer.
        if (context is AppCompatActivity) {
            context?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    mAsrRecognizer?.destroy()
                }
            })
        }

        val initParams = Intent()
        initParams.putExtra("vad_end_wait_ms", 2000)
        initParams.putExtra("vad_front_wait_ms", 4000)
        initParams.putExtra("audio_src_type", 1)
        mAsrRecognizer?.init(initParams, mMyAsrListener)
    }

    override fun start() {

        // Opens a listening session with its own wait and timeout extras. This does not call
        // stopListening first.
        val reCogPrams = Intent()
        reCogPrams.putExtra("vad_front_wait_ms", 4000)
        reCogPrams.putExtra("vad_end_wait_ms", 5000)
        reCogPrams.putExtra("timeout_threshold_ms", 20000)
        mAsrRecognizer?.startListening(reCogPrams)
    }

    override fun stop() {
        mAsrRecognizer?.stopListening()
    }

    /**
     * Returns the word field of the first result element; for example, {"result":[{"word":"ok"}]}
     * gives ok. Null or empty input, bad JSON, a missing key or an empty array all yield an empty
     * string.
     */
    private fun getWord(result: String?): String {
        var word = ""
        if (!TextUtils.isEmpty(result)) {
            try {
                val results = JSONObject(result).getJSONArray("result").getJSONObject(0)
                word = results?.optString("word", "")?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return word
    }

    private fun convertUnicodeToCh(str: String): String {
        var str = str
        val pattern = Pattern.compile("(\\\\u(\\w{4}))")
        val matcher = pattern.matcher(str)
        while (matcher.find()) {
            val old = matcher.group(1)
            val n = (matcher.group(2))!!.toInt(16)
            val ch = n.toChar()
            str = str.replace(old, ch.toString() + "")
        }
        return str
    }

    companion object {
        /**
         * Bundle keys read for partial and final result text.
         */
        const val RESULTS_PARTIAL = "results_partial"
        const val RESULTS_RECOGNITION = "results_recognition"
    }
}
