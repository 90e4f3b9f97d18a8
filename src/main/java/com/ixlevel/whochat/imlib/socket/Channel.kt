package com.ixlevel.whochat.imlib.socket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch

// A slot is taken in the channel before the block starts and released after it ends,
// so the channel's capacity bounds how many blocks run at once.
fun Channel<Any>.runBlock(block: suspend CoroutineScope.() -> Unit) {
    CoroutineScope(Dispatchers.Unconfined).launch {
        // Suspends while all slots are taken; the unconfined launch lets the caller return instead
        // of blocking.
        try {
            send(0)
        } catch (e: ClosedSendChannelException) {
            return@launch
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                block.invoke(this)
            } finally {
                receive()
            }
        }
    }
}
