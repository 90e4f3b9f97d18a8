package com.ixlevel.whochat.network.websocket.message

import android.util.Log
import com.squareup.moshi.JsonDataException
import com.ixlevel.whochat.data.network.websocket.ack.AckFromServer
import com.ixlevel.whochat.imkit.IMCenter
import java.io.IOException

internal suspend fun MessageHandler.processAckMessageFromServer(text: String) {
    Log.e("WebSocketService", "WebSocket accept ACK Message from server start handle. text: $text")
    // A malformed or unreadable ACK parses to null and is dropped: no status is stored and no
    // listener is told.
    val server: AckFromServer? = try {
        moshi.adapter(AckFromServer::class.java).fromJson(text)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    } catch (e: JsonDataException) {
        e.printStackTrace()
        null

    }

    if (server == null) {
        Log.e("WebSocketService", "WebSocket accept ACK Message from server end handle")
        return
    }

    Log.e("WebSocketService", "update messageStatus: ${server.status}")
    // The stored status is updated before listeners hear of it, so both carry the same uuid and
    // status.
    messageRepository.updateMessageStatus(server.status, server.uuid)

    for (listener in IMCenter.getInstance().mMessageEventListeners) {
        listener.onUpdateMessageStatue(server.uuid, server.status)
    }
    Log.e("WebSocketService", "WebSocket accept ACK Message from server end handle")
}
