/*
 * Streams microphone audio to a speech-recognition WebSocket server and passes the recognized text
 * to recognizerCallback. start() opens an AudioRecord, sets isRecording and runs setAudioData on a
 * new thread. That thread connects, sends the JSON start message from getMessage, and pushes PCM
 * chunks until stop() or release() clears isRecording, then sends is_speaking false. Replies
 * arrive on OkHttp's listener thread, where asrText and allAsrText build the 2pass text shown as
 * partial results. A reply with is_final true delivers the result and closes the socket, and
 * closing or failure resets both text fields.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.asr.ws

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import com.luck.picture.lib.thread.PictureThreadUtils
import com.ixlevel.whochat.imkit.keyboard.feture.asr.BaseAsrPlugin
import com.ixlevel.whochat.network.http.ServerSetting
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class WsAsr : BaseAsrPlugin() {
    val TAG = "AsrWsRecognizer"

    /**
     * Server地址+端口
     */
    var ASR_HOST = "ws://203.0.113.10:10095"

    /**
     * 识别模式
     */
    val MODE = "2pass"

    /**
     * chunk size
     */
    val CHUNK_SIZE = "5, 10, 5"

    /**
     * chunk interval
     */
    val CHUNK_INTERVAL = 10

    /**
     * 每次读取并发送的音频数据字节数
     */
    val SEND_SIZE = 1920

    /**
     * 语音识别热词
     */
    private val hotWords = ""

    /**
     * Together these give 32000 bytes of audio per second, so each SEND_SIZE read of 1920 bytes
     * covers 60 ms.
     */
    val SAMPLE_RATE: Int = 16000
    val CHANNEL = AudioFormat.CHANNEL_IN_MONO
    val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
    var webSocket: WebSocket? = null

    /**
     * asrText holds online text not yet confirmed by an offline pass, and allAsrText holds
     * confirmed offline text; the text shown is always allAsrText followed by asrText.
     */
    internal var asrText = ""
    internal var allAsrText = ""

    /**
     * A previous recorder is stopped and released first so only one AudioRecord holds the
     * microphone; if that throws, the reference is still dropped.
     */
    override fun start() {
        if (audioRecord != null) {
            try {
                audioRecord?.stop()
                audioRecord?.release()
                audioRecord = null
            } catch (e: Exception) {
                e.printStackTrace()
                audioRecord = null
            }
        }
        try {
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, AUDIO_FORMAT, SEND_SIZE
            )
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        val thread = Thread {
            try {
                setAudioData()//不断返回语音数据
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The flag is set before the thread starts, otherwise the read loop in setAudioData could
        // see false and end at once.
        isRecording = true
        thread.start()

        audioRecord?.startRecording()
    }


    @Volatile
    private var isRecording: Boolean = false
    private var audioRecord: AudioRecord? = null

    /**
     * 录制的音频信息推送到服务器
     */
    private fun setAudioData() {
        val wsClient = OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor).build()

        val request = Request.Builder().url("wss://asr.example").build()

        // These methods run on OkHttp's thread, so callbacks are posted to the UI thread, except
        // onResult, which is launched in MainScope.
        webSocket = wsClient.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.d(TAG, "WebSocket连接成功")
                PictureThreadUtils.runOnUiThread {
                    recognizerCallback?.onStart()
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    Log.d(TAG, "WebSocket接收到消息: $text")
                    val jsonObject = JSONObject(text)
                    val resultText = jsonObject.getString("text")
                    val isEnd = jsonObject.getBoolean("is_final")
                    // An empty text changes nothing. A 2pass-offline reply replaces the pending
                    // online text: online replies "he" and "llo" give asrText "hello", then an
                    // offline "Hello." makes allAsrText "Hello." and asrText empty.
                    if (resultText != "") {
                        if (jsonObject.getString("mode") == "2pass-offline") {
                            asrText = ""
                            allAsrText += resultText
                        } else {
                            asrText += resultText
                        }
                    }

                    Log.d(TAG, "语音识别结果消息: $allAsrText$asrText")

                    if ((allAsrText + asrText) != "") {
                        PictureThreadUtils.runOnUiThread {
                            recognizerCallback?.onPartial(allAsrText + asrText)
                        }
                    }

                    // onResult is awaited before close(1000), so the final text is delivered
                    // before the socket starts closing.
                    if (isEnd) {
                        // 无论如何都要执行 直接关闭
                        MainScope().launch {
                            async {
                                recognizerCallback?.onResult(allAsrText + asrText)
                            }.await()
                            webSocket.close(1000, "关闭WebSocket连接")
                        }
                    }
                } catch (e: JSONException) {
                    // A reply that is not JSON or lacks a key read above ends in a
                    // RuntimeException thrown on the listener thread.
                    throw RuntimeException(e)
                }
            }

            // Both fields are cleared here so the next session starts with no old text.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                Log.d(TAG, "WebSocket关闭连接: $reason")
                asrText = ""
                allAsrText = ""
                PictureThreadUtils.runOnUiThread {
                    recognizerCallback?.onEnd()
                }
            }


            // On failure the text is cleared as on closing, and the callback gets error code -1.
            override fun onFailure(
                webSocket: WebSocket, t: Throwable, response: Response?
            ) {
                super.onFailure(webSocket, t, response)
                Log.d(TAG, "WebSocket连接失败: $t: $response")
                asrText = ""
                allAsrText = ""
                PictureThreadUtils.runOnUiThread {
                    recognizerCallback?.onError(-1)
                }
            }
        })

        /**
         * 开始发送音频请求
         */

        /**
         * 发送开始信息
         */
        val message = getMessage(true)
        // The start message is sent right after newWebSocket returns, without waiting for onOpen.
        webSocket?.send(message)

        /**
         * 不断推送音频流数据
         */
        audioRecord!!.startRecording()
        val bytes = ByteArray(SEND_SIZE)
        while (isRecording) {
            // Only the len bytes actually read are copied and sent, so a short read carries no
            // leftover bytes from an earlier chunk.
            val len = audioRecord!!.read(bytes, 0, SEND_SIZE)
            if (len > 0) {
                webSocket?.send(ByteString.of(*bytes.copyOf(len)))
            }
        }

        /**
         * 发送结束信息
         */
        val endMessage = JSONObject()
        // Sent once, after the loop ends, to mark the end of the audio stream.
        endMessage.put("is_speaking", false)
        webSocket?.send(endMessage.toString())
    }

    /**
     * 初始化语音识别所需参数
     */
    fun getMessage(isSpeaking: Boolean): String {
        var jsonObject: JSONObject?
        try {
            jsonObject = JSONObject()
            jsonObject.put("mode", MODE)
            val chunkSizeArray = JSONArray()
            // "5, 10, 5" is split on commas and each item trimmed before toInt, giving the JSON
            // array [5, 10, 5]; any exception makes the method return an empty string.
            val items = CHUNK_SIZE.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (item in items) {
                chunkSizeArray.put(item.trim { it <= ' ' }.toInt())
            }
            jsonObject.put("chunk_size", chunkSizeArray)
            jsonObject.put("chunk_interval", CHUNK_INTERVAL)
            jsonObject.put("wav_name", "default")
            if (hotWords != "") {
                jsonObject.put("hotwords", hotWords)
            }
            jsonObject.put("wav_format", "pcm")
            jsonObject.put("is_speaking", isSpeaking)
            return jsonObject.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

     /**
      * Clearing isRecording ends the read loop, which then sends the end message; the socket stays
      * open for later replies.
      */
     override fun stop() {
        audioRecord?.stop()
        isRecording = false
    }

    override fun canUse(): Boolean {
        return true
    }

    /**
     * Unlike stop(), this also closes the socket with code 1000 and clears the reference, and
     * releases the recorder without stopping it first.
     */
    override fun release() {
        isRecording = false
        try {
            audioRecord?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        webSocket?.close(1000, "关闭WebSocket连接")
        webSocket = null
    }
}
