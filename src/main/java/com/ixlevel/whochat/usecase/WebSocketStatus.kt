/*
 * Names the three web socket states, each carrying its lowercase string.
 */
package com.ixlevel.whochat.usecase

enum class WebSocketStatus private constructor(val status: String) {
    ONLINE("online"),
    OFFLINE("offline"),
    ERROR("error");
}
