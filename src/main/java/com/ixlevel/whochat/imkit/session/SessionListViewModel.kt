package com.ixlevel.whochat.imkit.session

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevel.whochat.imkit.session.model.SessionUiModel
import com.ixlevel.whochat.imkit.session.model.UiSession
import com.ixlevel.whochat.repository.SessionRepository
import com.ixlevel.whochat.store.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import org.koin.java.KoinJavaComponent

/**
 * One instance is shared by every session-list tab (see SessionListFragment), so the lists are
 * built once for all of them.
 */
class SessionListViewModel : ViewModel() {
    private val sessionRepository: SessionRepository by KoinJavaComponent.inject(SessionRepository::class.java)

    /**
     * Rebuilt whenever the current user's session_table rows change. SessionHandler stores every
     * session event (new message, unread and @me counts, sticky, delete, group changes) there
     * before it notifies listeners, so the query re-emits for each of them.
     * Sticky sessions come first, then the newest.
     */
    val sessionUiModel: Flow<SessionUiModel> = flow {
        emitAll(sessionRepository.loadSessionList(UserInfo.uid))
    }.map { list ->
        val sessionUiModel = SessionUiModel()
        list.sortedByDescending { it.isSticky }.forEach { entity ->
            val uiSession = UiSession(entity)
            sessionUiModel.allSessionList.add(uiSession)
            if (entity.unReadCount > 0) sessionUiModel.unreadSessionList.add(uiSession)
            if (entity.atUnReadCount > 0) sessionUiModel.unreadAtMeList.add(uiSession)
            if (entity.isGroup) sessionUiModel.groupSessionList.add(uiSession)
        }
        sessionUiModel
    }.flowOn(Dispatchers.IO)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1)
}
