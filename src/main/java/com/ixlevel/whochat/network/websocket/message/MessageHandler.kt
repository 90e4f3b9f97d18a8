/*
 * Sends outgoing chat messages over a MessageCarrier and handles incoming chat, notification and
 * ACK traffic from the websocket. sendMessage picks a send path by content type. Text, media and
 * file paths store the message, update the session list and call onAttach before anything goes
 * over the wire; media and file paths also upload the local file to OSS first. Every path turns
 * fields into JSON through transMessage. Incoming chat and notification handlers run under one
 * shared Mutex, so their database writes and session updates happen one at a time.
 */
package com.ixlevel.whochat.network.websocket.message

import android.util.Log
import android.util.LruCache
import com.squareup.moshi.Moshi
import com.ixlevel.whochat.constant.CC
import com.ixlevel.whochat.constant.MsgType
import com.ixlevel.whochat.data.items.BotChatItemData
import com.ixlevel.whochat.data.local.entity.AiChatEntity
import com.ixlevel.whochat.data.local.entity.MessageEntity
import com.ixlevel.whochat.data.network.websocket.WebsocketChatData
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.event.ReceiveEvent
import com.ixlevel.whochat.imkit.util.md5
import com.ixlevel.whochat.imlib.ISendMessageCallback
import com.ixlevel.whochat.imlib.model.FileUnit
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.model.message.AiMessage
import com.ixlevel.whochat.imlib.model.message.FileMessage
import com.ixlevel.whochat.imlib.model.message.ImageMessage
import com.ixlevel.whochat.imlib.model.message.TextMessage
import com.ixlevel.whochat.imlib.model.message.VoiceMessage
import com.ixlevel.whochat.imlib.remote.Envelope
import com.ixlevel.whochat.imlib.remote.ISendCallback
import com.ixlevel.whochat.imlib.remote.MessageCarrier
import com.ixlevel.whochat.imlib.util.MessageUtils
import com.ixlevel.whochat.network.oss.OSS
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import com.ixlevel.whochat.repository.AiChatRepository
import com.ixlevel.whochat.repository.MessageRepository
import com.ixlevel.whochat.store.IStorage
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.utils.checkMD5
import com.ixlevel.whochat.utils.getMimeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject
import java.io.File
import java.util.Locale

/**
 * Shared log tag for every log call in this file.
 */
private const val TAG = "WebSocketService"

/**
 * 消息处理模块
 * 负责发送/接收消息的业务逻辑
 */
class MessageHandler(
    internal val scope: CoroutineScope,
    internal val sessionHandler: SessionHandler,
) {
    /**
     * Koin's inject is lazy, so each repository, the Moshi instance and the storage are resolved
     * on first access, not when MessageHandler is built.
     */
    internal val messageRepository by inject<MessageRepository>(MessageRepository::class.java)
    private val aiChatRepository by inject<AiChatRepository>(AiChatRepository::class.java)
    internal val moshi by inject<Moshi>(Moshi::class.java)
    private val sharedPreference by inject<IStorage>(IStorage::class.java)
    // 本地消息缓存
    private val messageLru = LruCache<String, Message>(100)

    /**
     * Held by handleReceiveMessage and handleReceiveNotificationMessage around their insert,
     * session update and listener steps, so two incoming messages never write or update the
     * session list at the same time.
     */
    internal val mutex = Mutex()

    /**
     * 统一消息发送入口
     * 路由到对应的发送方法
     */
    fun sendMessage(messageCarrier: MessageCarrier, message: Message, sendMessageCallback: ISendMessageCallback?) {
        // Each call runs in its own coroutine in the given scope, so it returns at once, and the
        // order of separate sends is not guaranteed.
        scope.launch {
            val msgContent = message.messageContent
            // The order of checks matters: audio and image are tested before the AiMessage and
            // TextMessage type checks, and file type last. Content that matches none of them, or
            // null content, is dropped without calling any callback.
            if (msgContent?.isAudioType() == true ||
                msgContent?.isImageType() == true
            ) {
                sendMediaMessage(messageCarrier, message, sendMessageCallback)
            } else if (msgContent is AiMessage) {
                sendAiMessage(messageCarrier, message, msgContent, sendMessageCallback)
            } else if (msgContent is TextMessage) {
                sendTextMessage(messageCarrier, message, msgContent, sendMessageCallback)
            } else if (msgContent?.isFileType() == true) {
                sendFileMessage(messageCarrier, message, sendMessageCallback)
            }
        }
    }

    /**
     * 发送 AI 消息
     * 本地缓存到 AiChatRepository，通过 MessageCarrier 发送
     */
    internal suspend fun sendAiMessage(
        messageCarrier: MessageCarrier,
        message: Message,
        msgContent: AiMessage,
        sendMessageCallback: ISendMessageCallback?
    ) {
        // message.uuid becomes the row id; the !! below throws if it is null, and then nothing is
        // stored or sent.
        val botChatItemData = BotChatItemData(
            id = message.uuid,
            isMe = true,
            message = msgContent.content,
            image = if (msgContent.localUri.isNullOrEmpty()) msgContent.getImageUrl() else msgContent.localUri,
            channel = msgContent.channel
        )
        val aiChatEntity = AiChatEntity(
            botChatItemData.id!!,
            UserInfo.uid,
            botChatItemData.isMe,
            botChatItemData.message,
            botChatItemData.image,
            botChatItemData.status,
            botChatItemData.channel,
            botChatItemData.time
        )
        // AI messages go to the AI chat table, not messageRepository, and no session-list update
        // is made for them.
        aiChatRepository.insertMessage(aiChatEntity)
        sendMessageCallback?.onAttach(message)

        // Null arguments drop out of the JSON, so this frame carries only uuid, f, t, message, cc,
        // msgType, needAck=false, type=1 and extra, if present, with no timestamp, rid or ikey.
        val text = transMessage(
            timestamp = null,
            uuid = message.uuid,
            fromId = message.f,
            toId = message.t,
            message = msgContent.content,
            cc = message.cc,
            msgType = MsgType.CHAT.value,
            status = null,
            rid = null,
            ikey = null,
            ref = null,
            at = null,
            extra = msgContent.buildExtra(),
            needAck = false,
            type = 1
        )
        // No ISendCallback is passed, so sendMessageCallback gets onAttach only and nothing
        // further from this path.
        messageCarrier.sendMessage(Envelope(message.uuid, text, false), null)
    }

    /**
     * 发送文本消息
     * 存入本地数据库，通过 MessageCarrier 发送
     */
    internal suspend fun sendTextMessage(
        messageCarrier: MessageCarrier,
        message: Message,
        msgContent: TextMessage,
        sendMessageCallback: ISendMessageCallback?,
    ) {
        // The row is written and the session list updated before sending, so the chat and session
        // views show the message while the send is still pending.
        val messageEntity = message.toDBBean()
        Log.e(TAG, "insert message to db, MessageEntity:$messageEntity")
        messageRepository.inserMessage(messageEntity)
        // 会话列表更新
        val isGrid = IMsg.isGrid(message.f, message.t)
        sessionHandler.updateSession(messageEntity.sid, message, true, isGrid, false)

        sendMessageCallback?.onAttach(message)

        // cc is always CC.TEXT.value here, whatever message.cc holds; rid and ikey come from the
        // current UserInfo.
        val text = transMessage(
            timestamp = message.timestamp,
            uuid = message.uuid,
            fromId = message.f,
            toId = message.t,
            message = msgContent.content,
            cc = CC.TEXT.value,
            msgType = MsgType.CHAT.value,
            status = null,
            rid = UserInfo.instance.rid,
            ikey = UserInfo.instance.iKey,
            ref = message.ref,
            at = message.at,
            extra = null
        )
        // Only failures go back to the caller: onError receives the carrier's error code, and
        // onSuccess does nothing.
        messageCarrier.sendMessage(
            Envelope(message.uuid, text),
            object : ISendCallback.Stub() {
                override fun onSuccess(uuid: String?) = Unit

                override fun onError(uuid: String?, code: Int) {
                    sendMessageCallback?.onError(code)
                }
            }
        )
    }

    /**
     * 发送媒体消息（图片/语音）
     * 上传到 OSS 后通过 MessageCarrier 发送
     */
    internal suspend fun sendMediaMessage(
        messageCarrier: MessageCarrier,
        message: Message,
        sendMessageCallback: ISendMessageCallback?,
    ) {
        // Only VoiceMessage and ImageMessage supply a local path; any other audio or image content
        // type gets null and takes the branch below.
        val localAbsolutePath: String? = when (val content = message.messageContent) {
            is VoiceMessage -> content.sdPath
            is ImageMessage -> content.sdPath
            else -> null
        }
        if (localAbsolutePath == null) {
            // A message with no local file but an objectKey is already in OSS, so it is sent
            // without uploading.
            if (message.messageContent?.objectKey != null) return sendUploadedMessage(messageCarrier, message, sendMessageCallback)
            Log.e(TAG, "WebsocketService localAbsolutePath is null.")
            return
        }
        val messageEntity = message.toDBBean()
        Log.e(TAG, "insert message to db, MessageEntity:$messageEntity")
        // Storing, the session update and onAttach happen before the OSS check and upload, so a
        // failure later leaves the message stored in its initial status.
        messageRepository.inserMessage(messageEntity)
        // 会话列表更新
        val isGrid = IMsg.isGrid(message.f, message.t)
        sessionHandler.updateSession(messageEntity.sid, message, true, isGrid, false)
        sendMessageCallback?.onAttach(message)
        // If OSS cannot be set up, or the file is missing or is a directory, the method logs and
        // returns without calling onError.
        val initOssConfig = OSS.instance.checkOssAsync()
        if (!initOssConfig) {
            Log.e(TAG, "WebsocketService fail to init OSS.")
            return
        }
        val localFile = File(localAbsolutePath)
        if (!localFile.exists() || localFile.isDirectory) {
            Log.e(TAG, "WebsocketService file:${message.describe} error")
            return
        }
        // 传文件到 OSS
        val ossFileName = "user-file/${checkMD5(localFile)}.${getMimeType(localAbsolutePath)}"
        // The progress lambda is empty; only the returned pair is used. Its first part holds the
        // bucket and object key.
        val pair = OSS.instance.asyncUploadFile(ossFileName, localFile.absolutePath) { _, _, _ -> }
        // A null pair or either half being null counts as failure, and the caller gets
        // onError(-1).
        if (pair?.second == null || pair.first == null) {
            Log.e(TAG, "WebsocketService upload OSS fail.")
            sendMessageCallback?.onError(-1)
            return
        }
        // putBucket and putObjectKey write into the content before transMessage reads
        // content.extra, so the sent extra carries where the file lives.
        val bucketName =
            pair.first?.bucketName?.also { bn -> message.messageContent?.putBucket(bn) }
        pair.first?.objectKey?.also { key -> message.messageContent?.putObjectKey(key) }
        val text = transMessage(
            timestamp = message.timestamp,
            uuid = message.uuid,
            fromId = message.f,
            toId = message.t,
            message = message.describe,
            cc = message.cc,
            msgType = MsgType.CHAT.value,
            status = message.status,
            rid = UserInfo.instance.rid,
            ikey = UserInfo.instance.iKey,
            ref = message.ref,
            at = null,
            extra = message.messageContent?.extra
        )
        // Sent with no ISendCallback, so send errors on this path do not reach
        // sendMessageCallback.
        messageCarrier.sendMessage(Envelope(message.uuid, text), null)
        // 本地存储文件信息
        val path = "${bucketName}/${pair.first?.objectKey}"
        // Writes the entity again with the extra now holding the bucket and key, plus the sender's
        // file info list, so the stored row knows where the upload went.
        val messageEntityNew = messageEntity.copy(
            extra = message.messageContent?.extra,
            fileInfoList = MessageUtils.getFileInfoListFromSenderMessage(message)
        )
        messageRepository.inserMessage(messageEntityNew)
    }

    /**
     * 发送文件消息
     * 上传文件到 OSS 后通过 MessageCarrier 发送
     */
    internal suspend fun sendFileMessage(
        messageCarrier: MessageCarrier,
        message: Message,
        sendMessageCallback: ISendMessageCallback?,
    ) {
        // A non-FileMessage content makes the cast null, so it is logged as having no local URI
        // and nothing is sent.
        val fileMessage = (message.messageContent as? FileMessage)
        val localUri = fileMessage?.sdUri
        if (localUri == null) {
            if (fileMessage?.objectKey != null) return sendUploadedMessage(messageCarrier, message, sendMessageCallback)
            Log.e(TAG, "WebsocketService localUri is null.")
            return
        }
        val messageEntity = message.toDBBean()
        Log.e(TAG, "insert message to db, MessageEntity:$messageEntity")
        messageRepository.inserMessage(messageEntity)
        // 会话列表更新
        val isGrid = IMsg.isGrid(message.f, message.t)
        sessionHandler.updateSession(messageEntity.sid, message, true, isGrid, false)
        sendMessageCallback?.onAttach(message)
        val initOssConfig = OSS.instance.checkOssAsync()
        if (!initOssConfig) {
            Log.e(TAG, "WebsocketService fail to init OSS.")
            return
        }
        val mimeType = message.messageContent?.nameFromExtra?.let { getMimeType(it) }
        // The key name is the MD5 of the URI's content, read through the app context, so
        // re-sending the same file reuses the same object name.
        val uid = localUri.md5(IMCenter.instance.context)
        // The bucket name is read from stored preferences; a missing value becomes an empty
        // string, and that value is used both for the upload and as the bucket written into the
        // message.
        val config = sharedPreference.getString("s_bk", "") ?: ""
        val ossFileName = "user-file/${uid}.${mimeType}"
        // The size is written with up to two decimals, e.g. "1.5".
        val fileSize = message.messageContent?.size?.toDoubleOrNull() ?: 0.0
        val fileUnit = message.messageContent?.unit?.lowercase(Locale.ROOT)
        // 文件大小达到分片阈值时使用分片上传
        val useMultipart = when (fileUnit) {
            // maxMultiPartLimit is scaled as if it were in MB. With a limit of 10, a file of 10240
            // KB, 10 MB or 0.0098 GB switches to multipart, while 9.5 MB does not. Any other unit,
            // or none, always uploads in one request.
            FileUnit.KB.unit.lowercase(Locale.ROOT) -> fileSize >= IMConfig.instance.chatConfig.maxMultiPartLimit.times(
                1024
            )
            FileUnit.MB.unit.lowercase(Locale.ROOT) -> fileSize >= IMConfig.instance.chatConfig.maxMultiPartLimit
            FileUnit.GB.unit.lowercase(Locale.ROOT) -> fileSize >= IMConfig.instance.chatConfig.maxMultiPartLimit.toDouble()
                .div(1024)
            else -> false
        }
        // Single upload returns a Boolean; multipart success means a non-null result. Progress
        // callbacks are ignored in both.
        val success = if (!useMultipart) {
            OSS.instance.asyncUploadUri(config, ossFileName, localUri) { _, _, _ -> }
        } else {
            OSS.instance.asyncMultipartUploadRequest(config, ossFileName, localUri) { _, _, _ -> } != null
        }
        if (!success) {
            Log.e(TAG, "WebsocketService file:$message error")
            sendMessageCallback?.onError(-1)
            return
        }
        // The bucket and key are recorded only after a successful upload, so the extra sent below
        // and the row stored after it both include them.
        message.messageContent?.putBucket(config)
        message.messageContent?.putObjectKey(ossFileName)
        val text = transMessage(
            timestamp = message.timestamp,
            uuid = message.uuid,
            fromId = message.f,
            toId = message.t,
            message = message.describe,
            cc = message.cc,
            msgType = MsgType.CHAT.value,
            status = message.status,
            rid = UserInfo.instance.rid,
            ikey = UserInfo.instance.iKey,
            ref = message.ref,
            at = null,
            extra = message.messageContent?.extra
        )
        messageCarrier.sendMessage(Envelope(message.uuid, text), null)
        // 本地存储文件信息
        val messageEntityNew = messageEntity.copy(
            extra = message.messageContent?.extra,
            fileInfoList = MessageUtils.getFileInfoListFromSenderMessage(message)
        )
        messageRepository.inserMessage(messageEntityNew)
    }

    /**
     * 发送已在 OSS 的媒体/文件消息（转发的副本），不再上传
     */
    internal suspend fun sendUploadedMessage(
        messageCarrier: MessageCarrier,
        message: Message,
        sendMessageCallback: ISendMessageCallback?,
    ) {
        // Unlike the upload paths, this stores only once, since the content already holds its
        // bucket and object key in extra.
        val messageEntity = message.toDBBean()
        messageRepository.inserMessage(messageEntity)
        // 会话列表更新
        val isGrid = IMsg.isGrid(message.f, message.t)
        sessionHandler.updateSession(messageEntity.sid, message, true, isGrid, false)
        sendMessageCallback?.onAttach(message)
        val text = transMessage(
            timestamp = message.timestamp,
            uuid = message.uuid,
            fromId = message.f,
            toId = message.t,
            message = message.describe,
            cc = message.cc,
            msgType = MsgType.CHAT.value,
            status = message.status,
            rid = UserInfo.instance.rid,
            ikey = UserInfo.instance.iKey,
            ref = message.ref,
            at = null,
            extra = message.messageContent?.extra
        )
        messageCarrier.sendMessage(Envelope(message.uuid, text), null)
    }

    /**
     * 构建发送消息的 JSON 格式
     */
    internal fun transMessage(
        timestamp: Long? = null,
        uuid: String? = null,
        fromId: String? = null,
        toId: String? = null,
        message: String? = null,
        cc: Int? = null,
        msgType: Int? = null,
        status: Int? = null,
        rid: Long? = null,
        ikey: String? = null,
        ref: String? = null,
        extra: JSONObject? = null,
        at: String? = null,
        needAck: Boolean = true,
        type: Int? = null,
        reads: Int? = null
    ): String = JSONObject().apply {
        // JSONObject.put with a null value removes the key instead of storing JSON null, so every
        // null argument is left out of the output; needAck is never null and is always present.
        put("uuid", uuid)
        put("f", fromId)
        put("t", toId)
        put("message", message)
        put("cc", cc)
        put("rid", rid)
        put("ikey", ikey)
        put("needAck", needAck)
        put("timestamp", timestamp)
        put("status", status)
        put("msgType", msgType)
        put("ref", ref)
        put("at", at)
        put("type", type)
        // extra is nested as a JSON object, not as an escaped string.
        if (extra != null) {
            put("extra", extra)
        }
    }.toString()

    /**
     * 处理来自服务端的对等消息（P2P/群聊）
     */
    fun handleReceiveMessage(chatData: WebsocketChatData, extra: JSONObject?) {
        // The four checks below return inside withLock; since withLock is inline, the lock is
        // still released on those early returns.
        scope.launch {
            mutex.withLock {
                if (chatData.sid.isNullOrEmpty()) {
                    Log.e(TAG, "handleReceiveMessage fail. sid is null")
                    return@launch
                }
                if (chatData.f.isNullOrEmpty()) {
                    Log.e(TAG, "handleReceiveMessage fail. f is null")
                    return@launch
                }
                if (chatData.t.isNullOrEmpty()) {
                    Log.e(TAG, "handleReceiveMessage fail. t is null")
                    return@launch
                }
                if (chatData.timestamp == null) {
                    Log.e(TAG, "handleReceiveMessage fail. timestamp is null")
                    return@launch
                }

                // A message whose sender equals its receiver is not stored as new. Only the status
                // of the existing row with this uuid is set to USER_SINGED, and processing stops.
                if (chatData.f == chatData.t) {
                    Log.e(TAG, "handleReceiveMessage, chatData.f = chatData.t")
                    messageRepository.updateMessageStatus(
                        MessageStatus.USER_SINGED.status,
                        chatData.uuid
                    )
                    return@launch
                }

                // Sign frames are dropped here, so they never create a stored message or trigger a
                // reply.
                if (chatData.msgType == MsgType.SIGNED.value) {
                    Log.e(TAG, "handleReceiveMessage fail. msgType = SIGNED")
                    return@launch
                }

                // 是否群聊
                val isGrid = IMsg.isGrid(chatData.f, chatData.t)
                // 存储接收消息到本地
                val newMessage = Message.socketMessage2Message(chatData, extra)
                var describe = MessageUtils.getMessageDescFromSocketMessage(chatData, extra)
                // When the server sends no status, the stored message falls back to
                // MessageStatus.SEND.
                val status = chatData.status ?: MessageStatus.SEND.status
                val messageEntity = MessageEntity(
                    messageId = chatData.uuid,
                    sid = chatData.sid,
                    sender = chatData.f,
                    senderId = chatData.f,
                    offerId = chatData.t,
                    s = chatData.s,
                    type = chatData.cc,
                    message = describe,
                    status = status,
                    needAck = chatData.needAck,
                    time = chatData.timestamp,
                    ref = chatData.ref,
                    extra = extra,
                    at = chatData.at,
                    isSendAck = false,
                    oss_file_path = "",
                    local_file_path = "",
                    fileInfoList = MessageUtils.getFileInfoListFromSocketMessage(chatData, extra)
                )

                Log.e(TAG, "insert Message to db, messageEntity: $messageEntity")
                // Stored before the session update and the ack, so the session row and listeners
                // see a message that is already persisted.
                messageRepository.inserMessage(messageEntity)
                // 会话列表数据更新
                var isAtMe = false
                // Only text messages can mention users: the at field is checked against the
                // receiver id t and the session id, and the session summary text is rebuilt from
                // the at list and the description.
                if (chatData.cc == CC.TEXT.value) {
                    isAtMe = isAtMe(chatData.at, chatData.t, chatData.sid)
                    describe = MessageUtils.getDescribeFromMessage(chatData.at, describe, null)
                }
                sessionHandler.updateSession(chatData.sid, chatData, describe, isGrid, true, isAtMe)
                // The ack swaps direction, from t back to f, for the same uuid, and goes through
                // IMCenter rather than this handler's carrier.
                if (chatData.needAck == true) {
                    val signSocketMessage =
                        Message.obtainSignMessage(chatData.t, chatData.f, chatData.uuid, 1)
                    IMCenter.instance.sendMessage(signSocketMessage)
                }
                // 收到消息事件通知
                for (listener in IMCenter.instance.mMessageEventListeners) {
                    // Listeners run inside the lock on the scope's own dispatcher, so a slow
                    // listener delays the next incoming message.
                    listener?.onReceiveMessage(ReceiveEvent(newMessage))
                }
            }
        }
    }

    /**
     * 处理系统服务消息
     */
    fun handleReceiveNotificationMessage(opt: String, json: JSONObject, extra: JSONObject?) {
        // Without an optVal object in extra, the notification is ignored before any coroutine
        // starts.
        val optVal = extra?.optJSONObject("optVal") ?: return
        val uuid = json.optString("uuid") ?: return
        val t = json.optString("t") ?: return
        scope.launch {
            mutex.withLock {
                // A missing timestamp gives optLong's default of 0.
                val message = Message.obtainServiceMessage(uuid, t, json.optLong("timestamp"), opt, optVal)
                val messageEntity = message.toDBBean()
                Log.e(TAG, "insert Message to db, messageEntity: $messageEntity")
                messageRepository.inserMessage(messageEntity)
                sessionHandler.updateSession(messageEntity.sid, message, false, false, true)
                // 在主线程通知消息监听
                scope.launch(Dispatchers.Main) {
                    // Listeners are called in a separate Main-thread coroutine, so this runs apart
                    // from the lock and may run after it is released.
                    for (listener in IMCenter.instance.mMessageEventListeners) {
                        listener?.onReceiveMessage(ReceiveEvent(message))
                    }
                }
            }
        }
    }

    /**
     * 检查 @消息是否命中当前用户
     */
    private fun isAtMe(at: String?, uuid: String, sid: String): Boolean {
        // A plain substring test: "u1,u2" contains "u1" and returns true, and so would any id that
        // contains the receiver id or the sid.
        if (at.isNullOrEmpty()) return false
        return at.contains(uuid) || at.contains(sid)
    }

    /**
     * 处理服务端 ACK 消息
     */
    fun handleAckMessageFromServer(text: String) {
        // Runs in the handler's scope, so the websocket caller does not wait for the database
        // work.
        scope.launch {
            // Stores the status and tells the open chat (ProcessAckMessageFromServer.kt).
            processAckMessageFromServer(text)
        }
    }

    /**
     * 清空指定会话的全部聊天记录
     */
    suspend fun clearSessionMessage(sid: String) {
        // Suspends the caller until every row with this sid has been deleted on the IO dispatcher.
        withContext(Dispatchers.IO) {
            messageRepository.deleteMessageBySid(sid)
        }
    }
}
