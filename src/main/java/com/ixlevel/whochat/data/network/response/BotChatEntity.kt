/*
 * A mutable holder of three optional strings, each null until assigned.
 */
package com.ixlevel.whochat.data.network.response

data class BotChatEntity(
    var main: String? = null,
    var refer: String? = null,
    var suggest: String? = null
)
