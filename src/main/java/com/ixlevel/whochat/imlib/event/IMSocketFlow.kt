/*
 * A process-wide event bus for messages, user updates and network status. Posting methods emit to
 * private shared flows from fire-and-forget coroutines on the IO dispatcher. Collectors subscribe
 * to the read-only views.
 */
package com.ixlevel.whochat.imlib.event

import com.ixlevel.whochat.data.local.entity.UserEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object IMSocketFlow {

    /**
     * This scope is never cancelled. Each post launches its own coroutine, so two quick posts may
     * reach collectors in either order.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * This flow has no replay, so events emitted while nothing collects are lost.
     */
    private val _messagesFlow = MutableSharedFlow<MessageEvent>()
    val messagesFlow: SharedFlow<MessageEvent> = _messagesFlow.asSharedFlow()

    //是否连接
    private val _netChangeFlow = MutableSharedFlow<Boolean>(replay = 1)
    /**
     * It is backed by replay = 1, so a new collector at once receives the last reported status.
     */
    val netChangeFlow: SharedFlow<Boolean> = _netChangeFlow.asSharedFlow()

    //用户数据更新
    private val _userFlow = MutableSharedFlow<UpdateUserEvent>()
    val userFlow: SharedFlow<UpdateUserEvent> = _userFlow.asSharedFlow()

    fun postMessage(messageEvent: MessageEvent) {
        scope.launch {
            _messagesFlow.emit(messageEvent)
        }
    }

    fun postUser(updateUserEvent: UpdateUserEvent) {
        scope.launch {
            _userFlow.emit(updateUserEvent)
        }
    }

    fun updateNetStatus(isAvailable: Boolean) {
        scope.launch {
            _netChangeFlow.emit(isAvailable)
        }
    }

    /**
     * Copies the entity's profile fields into an UpdateUserEvent and posts it through the overload
     * above.
     */
    fun postUser(userInfo: UserEntity) {
        postUser(
            UpdateUserEvent(
                userInfo.uid, userInfo.name, userInfo.email, userInfo.phone,
                userInfo.avatarBucketName,
                userInfo.avatarObjectKey
            )
        )
    }

}
