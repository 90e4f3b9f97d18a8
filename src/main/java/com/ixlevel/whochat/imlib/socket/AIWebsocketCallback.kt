/*
 * Receives AI websocket messages as a JSON object with a type code.
 */
package com.ixlevel.whochat.imlib.socket

import org.json.JSONObject

interface AIWebsocketCallback {
    fun updateMessage(data: JSONObject, type: Int)
}
