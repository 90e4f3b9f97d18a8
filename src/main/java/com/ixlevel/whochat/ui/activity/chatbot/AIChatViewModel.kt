/*
 * Keeps an in-memory AI chat transcript for each channel and publishes the active channel's list
 * through LiveData. When the IM layer reports an outgoing AiMessage, the user's item and an empty
 * reply placeholder are appended. Streamed chunks then fill that placeholder through
 * handleUpdateMessage, and handleEndMessage writes the final text and persists it through the
 * repository. Channel lists are built lazily from a welcome item plus stored history, image
 * uploads go to a channel-specific endpoint, and Bing-style JSON replies are parsed into main,
 * reference and suggestion text.
 */
package com.ixlevel.whochat.ui.activity.chatbot

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.ixlevel.whochat.constant.Channel
import com.ixlevel.whochat.data.items.BotChatItemData
import com.ixlevel.whochat.data.local.entity.AiChatEntity
import com.ixlevel.whochat.data.network.response.BingChatBean
import com.ixlevel.whochat.data.network.response.BotChatEntity
import com.ixlevel.whochat.data.network.response.MessageObject
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.event.MessageEventListener
import com.ixlevel.whochat.imkit.event.ReceiveEvent
import com.ixlevel.whochat.imkit.event.SendEvent
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.model.message.AiMessage
import com.ixlevel.whochat.network.http.AuthStatus
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.network.http.Status
import com.ixlevel.whochat.network.http.api.BotApi
import com.ixlevel.whochat.network.http.handler.botApiHandler
import com.ixlevel.whochat.repository.AiChatRepository
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.utils.convertImageFileToBase64
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class AIChatViewModel(
    private val botApi: BotApi,
    private val moshi: Moshi,
    private val aiChatRepository: AiChatRepository,
) :
    ViewModel(), MessageEventListener {
    /**
     * Keyed by channel value; once initChatList has built a list it starts with the welcome item,
     * and items are mutated in place, so posting the same list again republishes edits.
     */
    private val _chatMap = HashMap<String, ArrayList<BotChatItemData>>()
    val chatList = MutableLiveData<List<BotChatItemData>>()

    /**
     * Only assigned here when a send is observed, where it becomes QUERYING.
     */
    var aiChatStatus = MutableLiveData<AiChatFragment.State>()

    init {
        // Registers for IM send events; onCleared removes it again so the shared listener list
        // does not keep this ViewModel alive.
        IMCenter.getInstance().mMessageEventListeners.add(this)
    }

    /**
     * Picks the uploader by matching the Channel values; any other channel, including null,
     * returns null instead of an error status.
     */
    suspend fun uploadAiImage(uid: String, file: File, channel: String?): AuthStatus<String>? {
        return when (channel) {
            Channel.BING.value -> upload9090(uid, file)
            Channel.BARD.value -> upload9094(uid, file)
            Channel.GEMINI.value -> upload9100(uid, file)
            else -> null
        }
    }


    /**
     * Sends the image as a base64 string in a form map with "type" fixed to "2" and the uid under
     * "f"; on success the status carries blobUrl, which can still be null.
     */
    suspend fun upload9090(uid: String, file: File): AuthStatus<String> {
        // Base64 encoding runs on the caller's dispatcher, before the switch to IO below.
        val map = mapOf(
            "type" to "2", "imageBase64" to convertImageFileToBase64(file),
            "f" to uid
        )
        return withContext(Dispatchers.IO) {
            when (val resp = botApiHandler { botApi.uploadAiImage9090(map) }) {
                is NetworkResult.Success -> AuthStatus(Status.SUCCESS, resp.data?.data?.blobUrl)
                is NetworkResult.Error -> {
                    AuthStatus(Status.ERR_OTHER, resp.message)
                }
            }
        }
    }

    /**
     * Multipart upload with the file in the "file" part, typed image/jpg, and a userid part built
     * from the file name; on success the response's data string is returned as is.
     */
    suspend fun upload9094(uid: String, file: File): AuthStatus<String> {
        return when (val resp = botApiHandler {
            val requestBody = file.asRequestBody("image/jpg".toMediaTypeOrNull())
            val image = MultipartBody.Part.createFormData("file", file.name, requestBody)
            val userid = file.name.toRequestBody("multipart/form-data".toMediaTypeOrNull())
            botApi.uploadAiImage9094(userid, image)
        }) {
            is NetworkResult.Success -> AuthStatus(Status.SUCCESS, resp.data?.data)
            is NetworkResult.Error -> {
                AuthStatus(Status.ERR_OTHER, resp.message)
            }
        }
    }

    /**
     * Same multipart shape as upload9094, but success takes fileUrl from the first returned entry,
     * giving null when the list is empty.
     */
    suspend fun upload9100(uid: String, file: File): AuthStatus<String> {
        return when (val resp = botApiHandler {
            val requestBody = file.asRequestBody("image/jpg".toMediaTypeOrNull())
            val image = MultipartBody.Part.createFormData("file", file.name, requestBody)
            val userId = file.name.toRequestBody("multipart/form-data".toMediaTypeOrNull())
            botApi.uploadAiImage9100(userId, image)
        }) {
            is NetworkResult.Success -> AuthStatus(Status.SUCCESS, resp.data?.data?.firstOrNull()?.fileUrl)
            is NetworkResult.Error -> {
                AuthStatus(Status.ERR_OTHER, resp.message)
            }
        }
    }


    /**
     * Walks the channel list from newest to oldest, skipping the user's own items. The first bot
     * item whose id equals a non-empty id, or else that has no id yet, gets the partial text plus
     * a trailing marker; an id-less item also adopts the id, so later chunks match it directly.
     * Example: [welcome, me, placeholder(null)] with id "a" sets index 2 to id "a" and returns 2.
     */
    suspend fun handleUpdateMessage(id: String?, value: String?, channel: String): Int? {
        val channelChat = _chatMap[channel]
        if (channelChat.isNullOrEmpty()) return null
        var index: Int = channelChat.size - 1
        while (index >= 0) {
            val item = channelChat[index]
            if (item.isMe.not()) {
                if (item.id == id && id.isNullOrEmpty().not()) {
                    // A null chunk shows as just the marker.
                    channelChat[index].message = "${value ?: ""} ⚫"
                    break
                } else {
                    val tempId = item.id
                    if (tempId.isNullOrEmpty()) {
                        channelChat[index].id = id
                        channelChat[index].message = "${value ?: ""} ⚫"
                        break
                    }
                }
            }
            index--
        }
        // The index stays at zero or above only when the loop broke on a match; running off the
        // front leaves -1.
        return if (index < 0) null else index
    }


    /**
     * Uses the same backward search as handleUpdateMessage but finalizes the item: full text
     * without marker, status true, and an AiChatEntity row (not from the user, no image) stamped
     * with the current time. Waits 150 ms before reading the list.
     */
    suspend fun handleEndMessage(id: String?, value: String?, channel: String): Int? {
        delay(150)
        val channelChat = _chatMap[channel]
        if (channelChat.isNullOrEmpty()) return null
        var index: Int = channelChat.size - 1
        var tid = id
        while (index >= 0) {
            val item = channelChat[index]
            if (item.isMe.not()) {
                if (item.id == id && tid.isNullOrEmpty().not()) {
                    channelChat[index].message = value
                    channelChat[index].status = true
                    val entity = AiChatEntity(
                        tid ?: "",
                        UserInfo.uid,
                        false,
                        value,
                        null,
                        status = true,
                        channel = channel,
                        time = System.currentTimeMillis()
                    )
                    aiChatRepository.insertMessage(entity)
                    break
                } else {
                    val tempId = item.id
                    if (tempId.isNullOrEmpty()) {
                        // Only when the caller gave no id: the id comes from the item just before
                        // the placeholder, so "u1" becomes "u1-answer", and a random UUID is used
                        // if that item has no id.
                        if (tid.isNullOrEmpty()) {
                            // derive the answer id from the preceding message
                            tid = channelChat.getOrNull(index - 1)?.id.let {
                                if (it.isNullOrEmpty()) {
                                    UUID.randomUUID().toString()
                                } else {
                                    "$it-answer"
                                }
                            }
                        }
                        channelChat[index].id = tid
                        channelChat[index].message = value
                        channelChat[index].status = true
                        // tid is non-null here because it was either passed in non-empty or
                        // derived just above.
                        val entity = AiChatEntity(
                            tid!!,
                            UserInfo.uid,
                            false,
                            value,
                            null,
                            status = true,
                            channel = channel,
                            time = System.currentTimeMillis()
                        )
                        aiChatRepository.insertMessage(entity)
                        break
                    }
                }
            }
            index--
        }
        return if (index < 0) null else index
    }

    /**
     * Builds the list only when the channel is absent or empty, so an already loaded channel keeps
     * its in-memory items, including any unfinished placeholder; the list is then posted either
     * way.
     */
    suspend fun loadChannelChat(uid: String, channel: String) {
        if (_chatMap.containsKey(channel)) {
            if (_chatMap[channel].isNullOrEmpty()) {
                initChatList(uid, channel)
                //获取本地最新数据
            }
        } else {
            initChatList(uid, channel)
        }
        chatList.postValue(_chatMap[channel])
    }

    /**
     * Replaces any existing list: welcome item first, then stored rows in the order the repository
     * returns them.
     */
    private suspend fun initChatList(uid: String, channel: String) {
        val temp = ArrayList<BotChatItemData>()
        temp.add(getWelcomeChatItemData(channel))
        val channelChat = aiChatRepository.loadAllByChannel(uid, channel)
        temp.addAll(channelChat.map {
            BotChatItemData(
                it.id,
                it.isMe,
                it.message,
                it.imageUrl,
                it.status,
                it.channel,
                time = it.time
            )
        })
        _chatMap[channel] = temp
    }

    /**
     * Names the bot from AiManager's list entry whose id equals the channel, falling back to a
     * fixed default name; the random id keeps it from matching reply lookups, and it is never
     * persisted.
     */
    private suspend fun getWelcomeChatItemData(channel: String): BotChatItemData {
        val bean = AiManager.getInstance().getAiListAsync()?.firstOrNull { it.id == channel }
        return BotChatItemData(
            UUID.randomUUID().toString(),
            false,
            "👏欢迎回来，我是${bean?.name ?: "AI助手"}，很高兴看到你。我有什么可以帮你的？",
            channel = channel
        )
    }

    /**
     * Returns null for empty input or when Moshi throws IOException or JsonDataException
     * (printed); other exceptions propagate.
     */
    fun parseBingChatBean(message: String?): BotChatEntity? {
        if (message.isNullOrEmpty()) return null
        var bingChatBean: BingChatBean? = null
        try {
            bingChatBean = moshi.adapter(BingChatBean::class.java).fromJson(message)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonDataException) {
            e.printStackTrace()
        }
        if (bingChatBean == null) return null
        return parser(bingChatBean)
    }


    /**
     * Takes the newest message without a messageType. From its first adaptive card body, the first
     * block's text becomes main and, with two or more blocks, the last block's text becomes refer.
     * Example: three blocks give main from block 0 and refer from block 2, and the middle block is
     * ignored. Suggested responses are joined, each followed by a newline, and main falls back to
     * the message's own text.
     */
    private fun parser(value: BingChatBean): BotChatEntity {
        val entity = BotChatEntity()
        var message: List<MessageObject>? = value.item?.messages
        if (message.isNullOrEmpty()) return entity
        // skip trailing messages that carry a message type
        var messageObj: MessageObject? = message.last()
        // If every message has a type, the list shrinks to empty and messageObj becomes null, so
        // the entity keeps only its defaults.
        while (messageObj?.messageType != null) {
            if (message.isNullOrEmpty()) break
            message = message.dropLast(1)
            messageObj = message.lastOrNull()
        }
        val body = messageObj?.adaptiveCards?.firstOrNull()?.body
        if (!body.isNullOrEmpty()) {
            body.first().text?.let {
                entity.main = it
            }
            if (body.size > 1) {
                body.last().text?.let {
                    entity.refer = it
                }
            }
        }
        val sb = StringBuilder()
        messageObj?.suggestedResponses?.forEach {
            sb.append(it.text).append("\n")
        }
        if (sb.isNotEmpty()) {
            entity.suggest = sb.toString()
        }
        if (entity.main.isNullOrEmpty()) {
            messageObj?.text?.let {
                entity.main = it
            }
        }

        return entity
    }


    override fun onReceiveMessage(event: ReceiveEvent) {
    }

    override fun onReceiveNotifyMessage(message: Message) {
    }

    /**
     * Only AiMessage content is handled. The coroutine runs on viewModelScope, so aiChatStatus is
     * set directly; for a channel whose list was never loaded both additions are dropped silently
     * by the safe call. The user item prefers the local uri over the remote image url.
     */
    override fun onSendMessage(event: SendEvent) {
        val content = event.message.messageContent
        if (content is AiMessage) {
            viewModelScope.launch {
                aiChatStatus.value = AiChatFragment.State.QUERYING
                //发送消息
                val senedItem = BotChatItemData(
                    UUID.randomUUID().toString(),
                    true,
                    content.content,
                    if (content.localUri.isNullOrEmpty()) content.getImageUrl() else content.localUri,
                    channel = content.channel
                )
                _chatMap[senedItem.channel]?.add(senedItem)

                delay(50)

                //生成空的回复数据
                val placeItem = BotChatItemData(
                    null,
                    false,
                    null,
                    channel = content.channel,
                )
                // The placeholder's null id and null text are what handleUpdateMessage and
                // handleEndMessage later claim.
                _chatMap[placeItem.channel]?.add(placeItem)
                // Posted once, after both items are added.
                notifyAll(content.channel)
            }
        }
    }

    /**
     * postValue allows calls from any thread; the live list instance itself is posted.
     */
    private fun notifyAll(channel: String) {
        chatList.postValue(_chatMap[channel])
    }

    override fun onUpdateMessageStatue(id: String, status: Int) {
    }

    override fun onUpdateAckSendStatue(id: String, isSendAck: Boolean) {
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init.
        IMCenter.getInstance().mMessageEventListeners.remove(this)
    }

    private fun refreshSingleMessage(botChatItemData: BotChatItemData?) {
    }

}
