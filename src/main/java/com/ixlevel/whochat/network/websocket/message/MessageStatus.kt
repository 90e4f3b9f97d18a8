package com.ixlevel.whochat.network.websocket.message

/**
 * Each constant has a fixed Int code, so reordering constants keeps the codes.
 */
enum class MessageStatus(val status: Int) {
    SEND(0),
    USER_SINGED(1),
    UNREAD(2),
    ERROR(3)
}
