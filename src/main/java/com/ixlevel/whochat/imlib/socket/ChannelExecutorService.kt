/*
 * Executor service whose channel slots limit how many commands run at once on the IO dispatcher.
 * Shutdown closes the channel, so commands given afterwards are dropped without an error.
 * Termination is reached once every held slot has been released.
 */
package com.ixlevel.whochat.imlib.socket

import kotlinx.coroutines.channels.Channel
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit

class ChannelExecutorService(capacity: Int) : AbstractExecutorService() {
    private val channel = Channel<Any>(capacity)

    override fun execute(command: Runnable) {
        channel.runBlock {
            command.run()
        }
    }

    /**
     * True when no slot is held, so no command is running or queued to start, or when the service
     * has terminated.
     */
    fun isEmpty(): Boolean {
        return channel.isEmpty || channel.isClosedForReceive
    }

    override fun shutdown() {
        channel.close()
    }

    override fun shutdownNow(): MutableList<Runnable> {
        shutdown()
        return mutableListOf()
    }

    override fun isShutdown(): Boolean {
        return channel.isClosedForSend
    }

    override fun isTerminated(): Boolean {
        return channel.isClosedForReceive
    }

    /**
     * Polls every 200 ms, so a 500 ms timeout sleeps three times. An interrupt restores the
     * thread's flag and returns the current state.
     */
    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean {
        var time = unit.toMillis(timeout)
        while (!isTerminated && time > 0) {
            try {
                Thread.sleep(200)
                time -= 200
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                break
            }
        }
        return isTerminated
    }

}
