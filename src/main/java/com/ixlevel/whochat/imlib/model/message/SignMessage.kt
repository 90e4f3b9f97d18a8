/*
 * Marks message content as signed through a fixed MsgType.SIGNED value.
 */
package com.ixlevel.whochat.imlib.model.message

import com.ixlevel.whochat.constant.MsgType
import com.ixlevel.whochat.imlib.model.MessageContent

/**
 * 签名消息
 */
class SignMessage : MessageContent() {

    val msType: MsgType= MsgType.SIGNED
}
