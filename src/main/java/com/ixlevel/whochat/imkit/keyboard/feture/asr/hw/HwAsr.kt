/*
 * Runs recognition through the HiAI AsrRecognizer and turns its listener events into
 * RecognizerCallback calls. init creates the engine and registers one listener, start and stop
 * open and close a listening session, and release destroys the engine. Result bundles carry JSON
 * from which getWord takes the first word. Every engine call is null-safe, so calls made before
 * init or after release do nothing.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.asr.hw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.huawei.hiai.asr.AsrListener
import com.huawei.hiai.asr.AsrRecognizer
import com.ixlevel.whochat.imkit.keyboard.feture.asr.BaseAsrPlugin
import com.ixlevel.whochat.imkit.keyboard.util.KLogger
import com.ixlevel.whochat.imkit.keyboard.util.isHuaWei
import java.util.regex.Pattern
import org.json.JSONObject

class HwAsr : BaseAsrPlugin() {

    private var mAsrRecognizer: AsrRecognizer? = null
    /**
     * Only onError, onResults, onPartialResults, onEnd and onRecordStart reach recognizerCallback,
     * and the rest only log. Each forward is skipped while no callback is registered.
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
            val result = getWord(results.getString("results_recognition"))
            KLogger.d("AsrListener---onResults:$result")
            recognizerCallback?.onResult(result)
        }

        override fun onPartialResults(partialResults: Bundle) {
            val resultsKeySet = partialResults.keySet()
            for (key in resultsKeySet) {
                KLogger.d("AsrListener---onPartialResults --- key:$key;  value:" + partialResults[key])
            }
            partialResults.getString("results_recognition")
            // Partial text comes from the results_partial key and also has escapes decoded, which
            // final results in onResults do not.
            val ret = convertUnicodeToCh(getWord(partialResults.getString("results_partial")))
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

    override fun init(context: Context) {
        super.init(context)
        mAsrRecognizer = AsrRecognizer.createAsrRecognizer(context)
        val initParams = Intent()
        // These extras configure the engine once at init. start sends its own per-session set,
        // including a vad_end_wait_ms of 5000.
        initParams.putExtra("vad_end_wait_ms", 2000)
        initParams.putExtra("vad_front_wait_ms", 4000)
        initParams.putExtra("audio_src_type", 1)
        mAsrRecognizer?.init(initParams, mMyAsrListener)

    }

    override fun start() {
        // Ends any session in progress so that startListening opens a fresh one.
        mAsrRecognizer?.stopListening()
        val reCogPrams = Intent()
        reCogPrams.putExtra("vad_front_wait_ms", 4000)
        reCogPrams.putExtra("vad_end_wait_ms", 5000)
        reCogPrams.putExtra("timeout_threshold_ms", 20000)
        mAsrRecognizer?.startListening(reCogPrams)
    }

    public override fun stop() {
        mAsrRecognizer?.stopListening()
    }

    override fun release() {
        mAsrRecognizer?.destroy()
        // Cleared so that later start, stop and release calls are no-ops until init runs again.
        mAsrRecognizer = null
    }

    override fun canUse(): Boolean {
        return isHuaWei()
    }

    /**
     * Input such as {"result":[{"word":"hi"}]} returns hi. Null or empty input, bad JSON, a
     * missing result key or an empty array all return an empty string, as does a missing word key.
     */
    private fun getWord(result: String?): String {
        var word = ""
        if (!TextUtils.isEmpty(result)) {
            try {
                val results: JSONObject = JSONObject(result).getJSONArray("result").getJSONObject(0)
                word = results.optString("word", "")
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
            val n = matcher.group(2)!!.toInt(16)
            val ch = n.toChar()
            str = str.replace(old, "" + ch)
        }
        return str
    }

}
