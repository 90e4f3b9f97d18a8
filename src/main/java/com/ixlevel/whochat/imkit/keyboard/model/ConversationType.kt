/*
 * Conversation kinds, where value and description are constructor parameters only and are not
 * stored as properties.
 */
package com.ixlevel.whochat.imkit.keyboard.model

enum class ConversationType(value: Int, description: String) {
    NONE(0, "none"), AI_CHAT(1, "ai_chat"), PIP_CHAR(2, "pip_chat")

}
