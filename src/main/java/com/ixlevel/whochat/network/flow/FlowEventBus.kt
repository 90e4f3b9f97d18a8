package com.ixlevel.whochat.network.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import java.util.HashMap

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object FlowEventBus {

    /**
     * One flow per key, created on first use by getFlow, post, tryPost or subscribe.
     */
    private val bus = HashMap<String, MutableSharedFlow<*>>()

    @Synchronized
    private fun <T> with(key: String): MutableSharedFlow<T> {
        if (!bus.containsKey(key)) {
            // No replay, so events posted with no subscriber are lost. The buffer lets tryPost
            // hand an event to subscribers that are still busy with an earlier one.
            val mutableSharedFlow: MutableSharedFlow<T> = MutableSharedFlow(extraBufferCapacity = 64)
            bus[key] = mutableSharedFlow
        }
        // Unchecked cast; every caller of a key must use the same type.
        return bus[key] as MutableSharedFlow<T>
    }

    fun <T> getFlow(action:String): SharedFlow<T> {
        return with(action)
    }

    suspend fun <T> post(action: String, data: T) {
        with<T>(action).emit(data)
    }

    fun <T : Any> tryPost(action: String, data: T):Boolean{
       // Fails only when a subscriber has 64 events still waiting.
       return with<T>(action).tryEmit(data)

    }

    suspend fun <T> subscribe(lifecycle: Lifecycle, action: String, block: (T) -> Unit) {
        // Collects only while at least CREATED and returns once the lifecycle is destroyed.
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            with<T>(action).collect {
                block(it)
            }
        }
    }

    suspend fun <T> subscribe(action: String, block: (T) -> Unit) {
        with<T>(action).collect {
            block(it)
        }
    }
}
