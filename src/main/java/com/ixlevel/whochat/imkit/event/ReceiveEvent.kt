package com.ixlevel.whochat.imkit.event

import com.ixlevel.whochat.imlib.model.Message

/**
 * A message received from the server, given to MessageEventListener.onReceiveMessage.
 */
class ReceiveEvent(val message: Message)
