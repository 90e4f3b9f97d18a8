/*
 * Plain text message content whose only data is the mutable content string.
 */
package com.ixlevel.whochat.imlib.model.message

import com.ixlevel.whochat.imlib.model.MessageContent

data class TextMessage(
        var content: String
):MessageContent()
