/*
 * Tracks which chat sessions the user has picked as forward targets. selectSessionFlow holds the
 * chosen SelectModel list as a snapshot that is replaced, never mutated, on each change, while
 * sessionList caches the recent sessions loaded once from the repository, each wrapped with its
 * own selection flag. fetchRecentSession must run first, since updateSelect and fetchGroupSession
 * only act on that cache, and clearAll empties both so the next fetch reloads.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import androidx.lifecycle.ViewModel

import com.ixlevel.whochat.data.local.entity.SessionEntity
import com.ixlevel.whochat.imkit.model.SelectModel
import com.ixlevel.whochat.imkit.model.UiContact
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.model.UserInfo
import com.ixlevel.whochat.imlib.socket.SLogger
import com.ixlevel.whochat.repository.FriendsRepository
import com.ixlevel.whochat.repository.SessionRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

import org.koin.java.KoinJavaComponent

class MessageForwardViewModel : ViewModel() {
    private val friendsRepository: FriendsRepository by KoinJavaComponent.inject(FriendsRepository::class.java)
    private val sessionRepository: SessionRepository by KoinJavaComponent.inject(SessionRepository::class.java)
    val selectSessionFlow = MutableStateFlow<ArrayList<SelectModel>>(ArrayList())
    // The messages being forwarded, kept here for the picker and its dialog after a recreation.
    var forwardMessages: List<Message>? = null

    /**
     * Toggles the isSelect flag of a cached session row only, never selectSessionFlow; with no
     * position it finds the row whose oppositeId equals userInfo.uid, and indexOfFirst returns -1
     * when none matches.
     */
    fun updateSelect(position: Int? = null, isSelect: Boolean, userInfo: UserInfo) {
        var pos = position
        if (pos == null) {
            pos = sessionList?.indexOfFirst { it.data.oppositeId == userInfo.uid }
        }

        // negative positions are never toggled
        if (pos != null && pos >= 0) {
            if (sessionList?.getOrNull(pos)?.isSelect != isSelect) {
                sessionList?.getOrNull(pos)?.isSelect = isSelect
            }
        }
    }

    fun updateSelectStatus(isSelect: Boolean, selectModel: SelectModel) {
        // Presence is judged by id, so a second model with the same id is not added twice.
        val isExit = selectSessionFlow.value.any { it.id == selectModel.id }
        if (isSelect) {
            if (!isExit) {
                // A fresh copy is emitted so collectors holding the previous list never see it
                // change under them.
                selectSessionFlow.update {
                    val newArr = ArrayList(it)
                    newArr.add(selectModel)
                    newArr
                }
            }
        } else {
            if (isExit) {
                selectSessionFlow.update {
                    val newArr = ArrayList(it)
                    newArr.remove(selectModel)
                    newArr
                }
            }
        }
    }

    private var sessionList: List<UiContact<SessionEntity>>? = null
    suspend fun fetchRecentSession(): List<UiContact<SessionEntity>>? {
        SLogger.d("fetchRecentSession")
        // Once loaded, the same list is returned until clearAll, even if sessions have changed
        // since.
        if (sessionList != null) return sessionList
        // Only the first emission of the flow is used, giving null if it completes empty.
        val flow = sessionRepository.loadSessionList(com.ixlevel.whochat.store.UserInfo.uid)
        sessionList = flow.firstOrNull()?.map {
            // Seeds each row from the current selection, so a reloaded picker shows earlier
            // choices as ticked.
            val isSelect = selectSessionFlow.value.any { item -> item.id == it.oppositeId }
            UiContact(it, showSelectBox = true, enableSelect = true, isSelect = isSelect)
        }
        return sessionList
    }

    /**
     * Returns null until fetchRecentSession has filled the cache.
     */
    fun fetchGroupSession(): List<UiContact<SessionEntity>>? {
        return sessionList?.filter {
            it.data.isGroup
        }
    }

    fun clearAll() {
        selectSessionFlow.update {
            ArrayList()
        }
        onCleared()
    }

    override fun onCleared() {
        super.onCleared()
        sessionList = null
    }
}
