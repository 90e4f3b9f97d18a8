package com.ixlevel.whochat.imkit.event

import com.ixlevel.whochat.imlib.model.Message

/**
 * A message the user has sent, given to MessageEventListener.onSendMessage.
 */
class SendEvent(val message: Message)
