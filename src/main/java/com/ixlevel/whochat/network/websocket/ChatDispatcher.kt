/*
 * Routes raw websocket frames by their numeric cc field. AI codes go as a parsed JSONObject to the
 * optional aiCallback. Audio, file, photo and text codes are decoded by Moshi into
 * WebsocketChatData and passed to MessageHandler together with the frame's extra object. Any other
 * code is dropped.
 */
package com.ixlevel.whochat.network.websocket

import android.util.Log
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.ixlevel.whochat.constant.CC
import com.ixlevel.whochat.data.network.websocket.WebsocketChatData
import com.ixlevel.whochat.imlib.socket.AIWebsocketCallback
import com.ixlevel.whochat.network.websocket.message.MessageHandler
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import java.io.IOException

class ChatDispatcher(
    private val messageHandler: MessageHandler
) {

    /**
     * Assigned from outside; while it is null, AI frames are discarded.
     */
    var aiCallback: AIWebsocketCallback? = null

    private val moshi: Moshi by KoinJavaComponent.inject(Moshi::class.java)

    fun handleChatMessage(message: String) {
        // A malformed frame throws JSONException here, and it is not caught in this method.
        val messageJsonObject = JSONObject(message)
        // optInt gives 0 when cc is missing or not numeric.
        val cc = messageJsonObject.optInt("cc")

        when {
            cc == CC.AI_9090_UPDATE.value ||
                    cc == CC.AI_9090_END.value ||
                    cc == CC.AI_9094.value ||
                    cc == CC.AI_9098_UPDATE.value ||
                    cc == CC.AI_9098_END.value ||
                    cc == CC.AI_9099.value ||
                    cc == CC.AI_9100.value ||
                    cc == CC.AI_9101_END.value
            -> {
                aiCallback?.updateMessage(messageJsonObject, cc)
            }
            cc == CC.AUDIO.value ||
            cc == CC.FILE.value ||
            cc == CC.PHOTO.value ||
            cc == CC.TEXT.value -> {
                // A parse failure gives null, which is logged and ends handling of that frame.
                val chatData = try {
                    moshi.adapter(WebsocketChatData::class.java).fromJson(message)
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                } catch (e: JsonDataException) {
                    e.printStackTrace()
                    null
                }

                if (chatData == null) {
                    Log.e("WebSocketService", "handleChatMessage fail. chatData is null")
                    return
                }

                // The raw string is parsed again to get extra, which is null when that key is
                // absent or not an object.
                messageHandler.handleReceiveMessage(chatData, getExtra(message))
            }
            else -> {}
        }
    }

    private
    fun getExtra(jsonString: String?): JSONObject? {
        val extra: JSONObject?
        try {
            extra = JSONObject(jsonString).optJSONObject("extra")
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return extra
    }
}
