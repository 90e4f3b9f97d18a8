/*
 * Runs each command on the IO dispatcher through runBlock, at most capacity at a time, without
 * blocking the caller of execute.
 */
package com.ixlevel.whochat.imlib.socket

import kotlinx.coroutines.channels.Channel
import java.util.concurrent.Executor

class ChannelExecutor(capacity: Int) : Executor {
    private val channel = Channel<Any>(capacity)

    override fun execute(command: Runnable) {
        channel.runBlock {
            command.run()
        }
    }
}
