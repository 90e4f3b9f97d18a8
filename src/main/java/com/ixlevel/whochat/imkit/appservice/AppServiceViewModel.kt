/*
 * Gives the app service chat screen its data. It exposes a flow of service messages from
 * MessageRepository and a way to reset a session's unread count through SessionRepository.
 */
package com.ixlevel.whochat.imkit.appservice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.repository.MessageRepository
import com.ixlevel.whochat.repository.SessionRepository
import com.ixlevel.whochat.repository.UserRepository
import com.ixlevel.whochat.store.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class AppServiceViewModel(
    private val sessionRepository:SessionRepository,
    private val messageRepository: MessageRepository,
    private val userRepository: UserRepository,
) : ViewModel() {
    /**
     * The caller collects the returned flow; each emission is a whole list of UiMessage for that
     * sid.
     */
    suspend fun fetchServiceMessages(sid: String): Flow<List<UiMessage>> {
        return messageRepository.fetchServiceMessages(sid)
    }

    fun clearRoomUnReadCount(sid: String) {
        viewModelScope.launch {
            // Sets the count to zero for the logged-in user only, inside viewModelScope, so the
            // write is cancelled if the ViewModel is cleared first.
            sessionRepository.updateUnReadCount(sid, UserInfo.uid, 0)
        }
    }
}
