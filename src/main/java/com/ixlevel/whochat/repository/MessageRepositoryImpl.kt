/*
 * Reads and writes chat messages for a session. Deletes, inserts and updates pass straight through
 * to MessageDao. getMessage combines local history with a page of server history fetched through
 * ChatApi. Both getMessage and fetchServiceMessages turn stored entities into UiMessage items and
 * mark a time label on a message only when it is more than 350000 ms after the last labelled one.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.local.dao.MessageDao
import com.ixlevel.whochat.data.local.entity.MessageEntity
import com.ixlevel.whochat.data.network.dto.LoadHistoryParam
import com.ixlevel.whochat.data.network.response.LoadHistoryResp
import com.ixlevel.whochat.imkit.ChatConfig
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.network.http.api.ChatApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

class MessageRepositoryImpl(
    private val messageDao: MessageDao,
    private val chatApi: ChatApi
) : MessageRepository {

    override suspend fun deleteMessage(messageId : String) {
        messageDao.deleteMessageById(messageId)
    }

    override suspend fun deleteMessageBySid(sid : String) {
        messageDao.deleteMessageBySid(sid)
    }


    override suspend fun inserMessage(entity: MessageEntity) {
        messageDao.insertMessage(entity)
    }

    override suspend fun updateMessageStatus(status: Int, messageId: String) {
        messageDao.updateStatus(status, messageId)
    }

    override suspend fun updateMessageAckStatus(isSendAck: Boolean, messageId: String) {
        messageDao.updateMessageAckStatus(isSendAck, messageId)
    }

    override suspend fun updateMessageLocalFilePath(localFilePath: String, messageId: String) {
        messageDao.updateMessageLocalFilePath(localFilePath, messageId)
    }

    /**
     * Returns the DAO flow unchanged, so rows arrive as MessageEntity with no UI conversion or
     * time labels.
     */
    override fun loadAllBySid(sid: String): Flow<List<MessageEntity>> {
        return messageDao.loadAllBySid(sid)
    }

    /**
     * Local rows decide the path. If there are between 1 and 99 local rows and history loading is
     * on, a server page is placed ahead of them. If there are no local rows and loading is on,
     * only the server page is returned. In every other case only local rows come back, so no local
     * rows with loading off gives an empty list. The time argument is used only when there are no
     * local rows.
     */
    override suspend fun getMessage(
        sid: String,
        f: String,
        t: String,
        time: Long?,
        requestCount: Int
    ): List<UiMessage> = withContext(Dispatchers.IO) {
        val startTime = System.currentTimeMillis()
        val resultList = mutableListOf<UiMessage>()

        val localData = messageDao.loadHistory(sid)
        if (localData.isNotEmpty()) {
            if (ChatConfig.loadHistoryEnabled &&
                localData.size < 100
            ) {
                // The first local row's time is sent as the server timestamp. The returned page is
                // reversed before it goes in front of the local rows, and its items get no time
                // label here.
                loadServerHistory(
                    sid, f, t, localData.first().time, requestCount
                )?.let { remoteList ->
                    resultList.addAll(
                        remoteList.map {
                            // Remote items are keyed by uuid, while local rows below are keyed by
                            // messageId.
                            UiMessage(it.uuid, Message.historyMessage2Message(it))
                        }.asReversed()
                    )
                }
            }
        } else {
            if (ChatConfig.loadHistoryEnabled) {
                loadServerHistory(
                    sid, f, t, time, requestCount
                )?.let { remoteList ->
                    val mappedList = remoteList.map { entity ->
                        UiMessage(
                            entity.uuid,
                            Message.historyMessage2Message(entity)
                        )
                    }
                    resultList.addAll(mappedList)
                }
                val endTime = System.currentTimeMillis()
                // Returning early skips the labelling pass, so a server-only result carries no
                // time labels.
                return@withContext resultList
            }
        }

        // Show a time label when a message is more than 350 s after the last labelled one
        var lastShownTime = 0L
        // Example with times of 1000000, 1200000 and 1400000 ms: the first is labelled because it
        // is more than 350000 after 0. The second is not, being 200000 after the first. The third
        // is, being 400000 after the last labelled one.
        val localList = localData.map { entity ->
            val timeFlag = entity.time > lastShownTime &&
                    (entity.time - lastShownTime > 350000)
            if (timeFlag) {
                lastShownTime = entity.time
            }
            UiMessage(
                entity.messageId,
                Message.dbMessage2Message(entity)
            ).apply {
                this.isTimeShowing = timeFlag
            }
        }

        resultList.addAll(localList)

        val endTime = System.currentTimeMillis()
        return@withContext resultList
    }

    private suspend fun loadServerHistory(
        sid: String?, fid: String?, port: String?, lastTime: Long? = null, count: Int
    ): List<LoadHistoryResp.MessageHistory>? {
        val params = LoadHistoryParam(
            pageSize = count,
            sid = sid,
            timeStamp = lastTime?.toString(),
            f = fid,
            t = port
        )
        val response = chatApi.loadHistoryMessage(params)
        // Gives null when the response or its data is null, and both callers then skip the server
        // part.
        return (response?.data as LoadHistoryResp?)?.messageHistoryList
    }

    override suspend fun fetchServiceMessages(sid: String): Flow<List<UiMessage>> =
        withContext(Dispatchers.IO) {
            // Each DAO emission is labelled again from zero because lastMessageTime is created
            // inside the transform block. This matches the labelling getMessage applies to local
            // rows.
            return@withContext messageDao.loadMessagesFlow(sid).transform { serviceMessages ->
                val uiMessages = mutableListOf<UiMessage>().apply {
                    var lastMessageTime = 0L
                    addAll(serviceMessages.map { message ->

                        val showTime = message.time > lastMessageTime &&
                                (message.time - lastMessageTime > 350000)
                        if (showTime) {
                            lastMessageTime = message.time
                        }
                        UiMessage(
                            message.messageId,
                            Message.dbMessage2Message(message)
                        ).apply {
                            isTimeShowing = showTime
                        }
                    })
                }
                emit(uiMessages)
            }
        }

}
