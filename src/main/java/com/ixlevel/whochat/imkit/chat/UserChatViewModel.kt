package com.ixlevel.whochat.imkit.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.event.BaseSessionEventListener
import com.ixlevel.whochat.imkit.event.MessageEventListener
import com.ixlevel.whochat.imkit.event.ReceiveEvent
import com.ixlevel.whochat.imkit.event.SendEvent
import com.ixlevel.whochat.imkit.keyboard.feture.media.MediaPlayerManager
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imkit.util.ImageLoader
import com.ixlevel.whochat.imkit.util.checkFile
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.model.message.ImageMessage
import com.ixlevel.whochat.imlib.model.message.VoiceMessage
import com.ixlevel.whochat.network.flow.FlowEventBus
import com.ixlevel.whochat.network.oss.OSS
import com.ixlevel.whochat.repository.MessageRepository
import com.ixlevel.whochat.repository.SessionRepository
import com.ixlevel.whochat.repository.UserRepository
import com.ixlevel.whochat.store.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserChatViewModel(
    private val sessionRepository: SessionRepository,
    private val messageRepository: MessageRepository,
    private val userRepository: UserRepository,
) : ViewModel(), MessageEventListener {

    /**
     * The list is always replaced with a new ArrayList rather than changed in place. StateFlow
     * skips values equal to the current one, so an in-place edit would never reach messageList
     * observers.
     */
    private val _messageList = MutableStateFlow(arrayListOf<UiMessage>())
    val messageList: LiveData<ArrayList<UiMessage>> = _messageList.asLiveData()

    /**
     * This is compared by equality when a session is cleared, and by contains() when messages
     * arrive.
     */
    var attachSession = ""

    private val sessionEventListener = object : BaseSessionEventListener() {
        override fun clearSessionMessage(sid: String) {
            super.clearSessionMessage(sid)
            if (attachSession == sid) {
                // tryEmit on a MutableStateFlow never fails, so this always clears the shown list.
                // It applies only when the cleared session is the attached one.
                _messageList.tryEmit(arrayListOf())
            }
        }
    }

    init {
        IMCenter.getInstance().mMessageEventListeners.add(this)
        IMCenter.getInstance().sessionEventListeners.add(sessionEventListener)
    }

    /**
     * A sender's messages are refreshed only where a new sender run starts: the first item, or one
     * whose previous item is from another sender. Within a run, a message is refreshed only if it
     * shows a time label.
     */
    fun onUserInfoUpdate(uid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val currentList = currentMessageList()
            currentList.forEachIndexed { index, uiMessage ->
                if (uiMessage.realFId == uid) {
                    val preMessage = currentList.getOrNull(index - 1)
                    if (preMessage?.realFId == uiMessage.realFId) {
                        if (uiMessage.isTimeShowing)
                            refreshSingleMessage(index)
                    } else {
                        refreshSingleMessage(index)
                    }
                }
            }
        }
    }

    fun attachSession(sid: String) {
        this.attachSession = sid
    }

    fun fetchMessage(sid: String, f: String, t: String) {
        viewModelScope.launch {
            val messageList = messageRepository.getMessage(
                sid, f, t, System.currentTimeMillis(), 100
            )
            _messageList.value = ArrayList(messageList)
        }
    }

    fun clearRoomUnReadCount(sid: String) {
        viewModelScope.launch {
            // Both the plain and the @-mention unread counters are reset for the current user.
            sessionRepository.updateUnReadCount(sid, UserInfo.uid, 0)
            sessionRepository.updateAtUnReadCount(sid, UserInfo.uid, 0)
        }
    }

    fun queryUnreadCount(sid: String): Flow<Int?> {
        return sessionRepository.querySessionUnReadCount(sid)
    }

    suspend fun deleteMessage(uiMessage: UiMessage): Int {
        messageRepository.deleteMessage(uiMessage.messageId)
        // The index is taken before removal, so the caller gets the removed position, or -1 if the
        // message was not listed. The repository delete runs either way.
        val index = currentMessageList().indexOf(uiMessage)
        if (index > -1) {
            val newList = ArrayList(currentMessageList())
            newList.remove(uiMessage)
            refreshAllMessage(newList)
        }
        return index
    }

    fun fetchImage(data: UiMessage) {
        val messageContent = data.message.messageContent
        if (messageContent !is ImageMessage) return
        val bucket = messageContent.bucket
        val objectKey = messageContent.objectKey
        if (bucket.isNullOrEmpty() || objectKey.isNullOrEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The file is downloaded to a temp path first. sdPath is set only after the rename
                // succeeds, so it never points at a partly written file.
                val tempPath =
                    ImageLoader.createTempPhotoFile(bucket, objectKey).absolutePath
                val isDownloadSuccess =
                    OSS.getInstance().downloadOssFile(bucket, objectKey, tempPath)
                if (isDownloadSuccess) {
                    val path = ImageLoader.createLocalFilePath(
                        bucket,
                        objectKey,
                        "photo",
                        false
                    )
                    val isRename = ImageLoader.renameFile(tempPath, path)
                    if (isRename) {
                        messageContent.sdPath = path
                        data.change()
                        // The index is looked up again here, since the list may have changed
                        // during the download.
                        val index = currentMessageList().indexOf(data)
                        refreshSingleMessage(index)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun playAudio(data: UiMessage) {
        val messageContent = data.message.messageContent
        val voiceMessage = if (messageContent is VoiceMessage) messageContent else null
        if (checkFile(voiceMessage?.sdPath)) {
            MediaPlayerManager.getInstance().startPlay(
                voiceMessage?.sdPath!!,
                IMCenter.getInstance().context
            )
        } else {
            val bucket = voiceMessage?.bucket
            val objectKey = voiceMessage?.objectKey
            // Without a local file, a download needs both bucket and objectKey. Otherwise playback
            // is silently skipped.
            if (voiceMessage == null || bucket.isNullOrEmpty() || objectKey.isNullOrEmpty()) return
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val tempPath =
                        ImageLoader.createTempVoiceFile(bucket, objectKey).absolutePath
                    val isDownloadSuccess =
                        OSS.getInstance().downloadOssFile(bucket, objectKey, tempPath)
                    if (isDownloadSuccess) {
                        val path = ImageLoader.createLocalFilePath(
                            bucket,
                            objectKey,
                            "voice",
                            false
                        )
                        val isRename = ImageLoader.renameFile(tempPath, path)
                        if (isRename) {
                            voiceMessage.sdPath = path
                            // The playing flag is set before playback starts, so the refreshed row
                            // already shows the playing state.
                            data.isPlaying = true
                            data.change()
                            MediaPlayerManager.getInstance().startPlay(
                                path,
                                IMCenter.getInstance().context
                            )
                            val currentList = currentMessageList()
                            val index = currentList.indexOf(data)
                            refreshSingleMessage(index)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    //////////////////////////////////////////////////////MessageEventListener///////////////////////////////////////////////////////////
    override fun onSendMessage(event: SendEvent) {
        viewModelScope.launch {
            val channel = event.message
            // Messages are matched by uuid. A known message is updated in its slot and refreshed
            // there, instead of being appended again.
            val pair = findUIMessage(channel.uuid)

            if (pair == null) {
                val uiMessage = mapUIMessage(channel)
                val currentList = ArrayList(currentMessageList())
                currentList.add(uiMessage)
                refreshAllMessage(currentList)
            } else {
                pair.second.message = channel
                refreshSingleMessage(pair.first)
            }
        }
    }

    override fun onUpdateMessageStatue(id: String, status: Int) {
        viewModelScope.launch {
            val pair = findUIMessage(id)
            if (pair != null) {
                pair.second.message.status = status
                refreshSingleMessage(pair.first)
            }
        }
    }

    override fun onUpdateAckSendStatue(id: String, isSendAck: Boolean) {
        viewModelScope.launch {
            val pair = findUIMessage(id)
            if (pair != null) {
                pair.second.message.sendReadSign = isSendAck
                refreshSingleMessage(pair.first)
            }
        }
    }

    override fun onReceiveMessage(event: ReceiveEvent) {
        viewModelScope.launch {
            val channel = event.message
            // Ignore messages that do not belong to the attached session
            if (!attachSession.contains(channel.f)) {
                return@launch
            }
            val pair = findUIMessage(channel.uuid)
            if (pair == null) {
                val uiMessage = mapUIMessage(channel)
                val currentList = ArrayList(currentMessageList())
                currentList.add(uiMessage)
                refreshAllMessage(currentList)
            } else {
                pair.second.message = channel
                refreshSingleMessage(pair.first)
            }
        }
    }

    override fun onReceiveNotifyMessage(message: Message) {
        viewModelScope.launch {
            // Same session filter as onReceiveMessage.
            if (!attachSession.contains(message.f)) {
                return@launch
            }
            val pair = findUIMessage(message.uuid)
            if (pair == null) {
                val uiMessage = mapUIMessage(message)
                val currentList = ArrayList(currentMessageList())
                currentList.add(uiMessage)
                refreshAllMessage(currentList)
            } else {
                pair.second.message = message
                refreshSingleMessage(pair.first)
            }
        }
    }

    fun currentMessageList(): ArrayList<UiMessage> {
        return _messageList.value
    }

    /**
     * Emission runs in a launched coroutine, so currentMessageList() can still return the old list
     * right after this call.
     */
    fun refreshAllMessage(list: ArrayList<UiMessage>) {
        viewModelScope.launch {
            _messageList.emit(list)
        }
    }

    suspend fun refreshSingleMessage(position: Int) {
        // Observers of the "refreshSingleMessage" event receive the position exactly as given.
        FlowEventBus.post("refreshSingleMessage", position)
    }

    /**
     * message to UiMessage
     */
    fun mapUIMessage(message: Message): UiMessage {
        // The time label shows when the gap to the last listed message exceeds messageDiffTime.
        // For example, with a limit of 300000, a previous timestamp of 1000000 and a new one of
        // 1400000, the gap is 400000, so the label shows. On an empty list the gap is measured
        // from 0. Call this before appending, because it reads the current last entry.
        val uiMessage = UiMessage(message.uuid, message)
        val preMessage = currentMessageList().lastOrNull()
        val lastTimeStamp = preMessage?.message?.timestamp ?: 0L
        val timeStamp = message.timestamp
        val isShowTime =
            timeStamp - lastTimeStamp > IMConfig.getInstance().chatConfig.messageDiffTime
        uiMessage.isTimeShowing = isShowTime
        return uiMessage
    }

    /**
     * This is a linear scan that returns the first match. The index is only valid for the list as
     * it was when scanned.
     */
    suspend fun findUIMessage(messageId: String): Pair<Int, UiMessage>? = withContext(Dispatchers.IO) {
        currentMessageList().forEachIndexed { index, uiMessage ->
            if (uiMessage.messageId == messageId) {
                return@withContext Pair(index, uiMessage)
            }
        }
        return@withContext null
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the session makes the session-clear check above match nothing. Both listeners
        // registered in init are removed, so IMCenter stops calling this ViewModel.
        attachSession = ""
        IMCenter.getInstance().mMessageEventListeners.remove(this)
        IMCenter.getInstance().sessionEventListeners.remove(sessionEventListener)
    }
}
