/*
 * Holds one AI chat entry from a network response.
 */
package com.ixlevel.whochat.data.network.response

import com.ixlevel.whochat.constant.Channel

data class AiChatBean(
    val id: String,
    val name: String?,
    val description: String?,
    val icon: String?,
    val order: String?,
) {


    /**
     * Image messages are allowed only when id equals the BARD, GEMINI or BING channel value.
     */
    fun hasImageMessageFunc(): Boolean {
        return id == Channel.BARD.value || id == Channel.GEMINI.value || id == Channel.BING.value
    }
}
