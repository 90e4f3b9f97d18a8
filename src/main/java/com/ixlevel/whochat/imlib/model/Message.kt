/*
 * Models one chat message and converts it between the socket feed, server history, the local
 * database and locally composed sends. Each converter in the companion picks a content subtype
 * from the numeric `cc`, fills it from the matching source, then builds a `Message` and copies the
 * envelope fields onto it in an `also` block. `toDBBean` goes the other way and flattens a message
 * into a `MessageEntity`, which `dbMessage2Message` later reads back. The `obtain*` factories
 * build outgoing messages, and several of them set sender `s` only when `IMsg.isGrid(f, t)` marks
 * the pair as a group.
 */
package com.ixlevel.whochat.imlib.model

import android.net.Uri
import com.ixlevel.whochat.constant.CC
import com.ixlevel.whochat.constant.CallSignalType
import com.ixlevel.whochat.constant.CallType
import com.ixlevel.whochat.constant.MsgType
import com.ixlevel.whochat.constant.NotifyCC
import com.ixlevel.whochat.data.local.entity.MessageEntity
import com.ixlevel.whochat.data.network.response.AiChatBean
import com.ixlevel.whochat.data.network.response.LoadHistoryResp
import com.ixlevel.whochat.data.network.websocket.WebsocketChatData
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.util.checkFile
import com.ixlevel.whochat.imkit.util.checkUri
import com.ixlevel.whochat.imkit.util.ImageLoader
import com.ixlevel.whochat.imlib.model.message.AiMessage
import com.ixlevel.whochat.imlib.model.message.CallMessage
import com.ixlevel.whochat.imlib.model.message.FileMessage
import com.ixlevel.whochat.imlib.model.message.ImageMessage
import com.ixlevel.whochat.imlib.model.message.NotifyMessage
import com.ixlevel.whochat.imlib.model.message.ServiceMessage
import com.ixlevel.whochat.imlib.model.message.SignMessage
import com.ixlevel.whochat.imlib.model.message.TextMessage
import com.ixlevel.whochat.imlib.model.message.VoiceMessage
import com.ixlevel.whochat.imlib.util.FileUtils
import com.ixlevel.whochat.imlib.util.MessageUtils
import com.ixlevel.whochat.imlib.util.toJSONObject
import com.ixlevel.whochat.network.http.moshi
import com.ixlevel.whochat.network.websocket.message.MessageStatus
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import com.ixlevel.whochat.store.UserInfo
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.UUID

/**
 * `f` and `t` are the two ends of the conversation, and `cc` selects the content subtype. `cc` is
 * null for notify and sign messages. Each constructor call gets a fresh random `uuid` unless one
 * is passed; the converters overwrite it afterwards with the source's id.
 */
data class Message(
    val f: String,
    val t: String,
    val cc: Int?,
//    消息内容
    var messageContent: MessageContent? = null,
    var ref: String? = null,
//    唯一 id
    var uuid: String = UUID.randomUUID().toString(),
//    消息是否需要 ack 回执
    var needAck: Boolean = true,
//    消息状态
    var status: Int? = null,
//    消息已读状态
    var reads: Int? = null,
//    Time (ms)
    var timestamp: Long = System.currentTimeMillis()
) {
    /**
     * 消息发送者 id
     */
    var s: String? = null

    /**
     * 消息mention
     */
    var at: String? = null

    /**
     * 判断是否已经发送过已读回执
     */
    var isSendReadSign: Boolean? = false

    /**
     * Builds the one-line summary stored by `toDBBean`. Text and notify messages give their
     * content, files give their name from extra, and voice and image give fixed labels. Service
     * messages give their name. Any other content, or none, yields null.
     */
    val describe: String?
        get() = when (messageContent) {
            is TextMessage -> (messageContent as TextMessage?)?.content
            is FileMessage -> (messageContent as FileMessage?)?.nameFromExtra
            is VoiceMessage -> "[语音]"
            is ImageMessage -> "[图片]"
            is NotifyMessage -> (messageContent as NotifyMessage?)?.content
            is ServiceMessage -> (messageContent as ServiceMessage).name
            else -> null
        }

//    消息是否是群消息
    var isGroupMessage = IMsg.isGrid(f, t)

    /**
     * Flattens the message into the database row that `dbMessage2Message` reads back. The session
     * id is derived from `f` and `t`.
     */
    fun toDBBean(): MessageEntity {
        val chatSessionId = IMsg.generateChatSessionId(f, t)
        val describe = describe
        // Prefers the content's existing extra and only builds one when it is null. This keeps
        // server-supplied metadata intact.
        val extra = if (messageContent?.extra != null) messageContent!!.extra else messageContent?.buildExtra()
        // Collects the local file records for the entity's file list. `dbMessage2Message` later
        // reads the first of these to restore the local path.
        val fileInfoListFromSenderMessage = MessageUtils.getFileInfoListFromSenderMessage(this)
        return MessageEntity(uuid, chatSessionId, f, f, t, s, cc, describe, status, needAck, timestamp,
            ref, extra, at, isSendReadSign, "", "", fileInfoListFromSenderMessage)
    }

    companion object {

        /**
         * 将收到的在线 socket 消息转换为 Message
         */
        fun socketMessage2Message(chatData: WebsocketChatData, extra: JSONObject?): Message {
            // Assigned exactly once in every branch of the `when`; an unknown `cc` leaves the
            // message with no content.
            val messageContent: MessageContent?

            when (chatData.cc) {
                CC.TEXT.value -> {
                    messageContent = TextMessage(chatData.message ?: "")
                }
                CC.AUDIO.value -> {
                    // audio
                    messageContent = VoiceMessage(null).apply {
                        // Extra is assigned before `bucket` and `objectKey` are read in this
                        // block.
                        this.extra = extra
                        // 关联本地地址
                        val bucket = bucket
                        val objectKey = objectKey
                        // The local path is attached only when both keys are non-empty and
                        // `checkFile` accepts the derived path. Otherwise `sdPath` keeps the value
                        // from the null constructor argument.
                        if (!bucket.isNullOrEmpty() && !objectKey.isNullOrEmpty()) {
                            val localFilePath = ImageLoader.createLocalFilePath(bucket, objectKey, "voice", false)
                            if (checkFile(localFilePath)) {
                                this.sdPath = localFilePath
                            }
                        }
                    }
                }
                CC.PHOTO.value -> {
                    messageContent = ImageMessage(null).apply {
                        this.extra = extra
                        // Called right after extra is set, before the local path lookup.
                        this.recoverFixSize()
                        // 关联本地地址
                        val bucket = bucket
                        val objectKey = objectKey
                        if (!bucket.isNullOrEmpty() && !objectKey.isNullOrEmpty()) {
                            val localFilePath = ImageLoader.createLocalFilePath(bucket, objectKey, "photo", false)
                            if (checkFile(localFilePath)) {
                                this.sdPath = localFilePath
                            }
                        }
                    }
                }
                // Incoming files are marked as not yet downloaded, whatever extra says.
                CC.FILE.value -> {
                    messageContent = FileMessage(null).apply {
                        this.extra = extra
                        // 收到文件类消息要立即修改状态
                        this.status = FileStatus.UN_DOWNLOAD
                    }
                }
                else -> messageContent = null
            }
            // 当前用户是发送者时，交换收发方
            val isSource = chatData.f == UserInfo.uid
            // For a message the current user sent, `f` and `t` are swapped. For example, `f = me`,
            // `t = bob` becomes `f = bob`, `t = me`, with `s = me`. The `!!` throws if the chosen
            // field is null.
            return Message(
                f = (if (isSource) chatData.t else chatData.f)!!,
                t = (if (isSource) chatData.f else chatData.t)!!,
                cc = chatData.cc,
                messageContent = messageContent,
                ref = chatData.ref,
            ).also { message ->
                message.at = chatData.at
                // The server's uuid replaces the random one, so the same message keeps one id
                // across sources.
                message.uuid = chatData.uuid
                message.s = if (isSource) chatData.f else chatData.s
                // Status arrives untyped. It is stringified and parsed, so a non-numeric value
                // becomes null.
                message.status = chatData.status?.toString()?.toIntOrNull()
                message.needAck = chatData.needAck
                // A missing timestamp becomes 0, not the current time.
                message.timestamp = chatData.timestamp ?: 0L
            }
        }

        /**
         * Turns one server history record into a `Message` without swapping `f` and `t`. `s` is
         * always `history.f`, and `at` is not copied.
         */
        fun historyMessage2Message(history: LoadHistoryResp.MessageHistory): Message {
            // Re-serialises the typed extra to JSON text with Moshi and parses it into a
            // `JSONObject`. This is the form the content classes take.
            val extra = moshi().adapter(LoadHistoryResp.Extra::class.java).toJson(history.extra).toJSONObject()
            val messageContent = when (history.cc) {
                CC.TEXT.value -> {
                    TextMessage((history.message ?: ""))
                }
                CC.AUDIO.value -> {
                    // audio
                    VoiceMessage(null).apply {
                        this.extra = extra
                        // 关联本地地址
                        val bucket = bucket
                        val objectKey = objectKey
                        if (!bucket.isNullOrEmpty() && !objectKey.isNullOrEmpty()) {
                            val localFilePath = ImageLoader.createLocalFilePath(bucket, objectKey, "voice", false)
                            if (checkFile(localFilePath)) {
                                this.sdPath = localFilePath
                            }
                        }
                    }
                }
                CC.PHOTO.value -> {
                    ImageMessage(null).apply {
                        this.extra = extra
                        this.recoverFixSize()
                        // 关联本地地址
                        val bucket = bucket
                        val objectKey = objectKey
                        if (!bucket.isNullOrEmpty() && !objectKey.isNullOrEmpty()) {
                            val localFilePath = ImageLoader.createLocalFilePath(bucket, objectKey, "photo", false)
                            if (checkFile(localFilePath)) {
                                this.sdPath = localFilePath
                            }
                        }
                    }
                }
                CC.FILE.value -> {
                    FileMessage(null).apply {
                        this.extra = extra
                        // 收到文件类消息要立即修改状态
                        this.status = FileStatus.UN_DOWNLOAD
                    }
                }
                else -> null
            }
            return Message(
                f = history.f,
                t = history.t,
                cc = history.cc,
                messageContent = messageContent,
                ref = history.ref,
            ).also { message ->
                message.uuid = history.uuid
                message.s = history.f
                // A missing or non-numeric status defaults to `MessageStatus.SEND.status`, unlike
                // the socket path, which leaves null.
                message.status = history.status?.toString()?.toIntOrNull() ?: MessageStatus.SEND.status
                // A missing `needAck` defaults to true.
                message.needAck = history.needAck ?: true
                message.timestamp = history.timestamp
            }
        }

        /**
         * 该方法用于从数据库读取到消息时，需要做一次转换处理
         */
        fun dbMessage2Message(messageEntity: MessageEntity): Message {
            // A null type is treated as a notify message, matching the null `cc` set by
            // `obtainNotifyMessage`.
            val messageContent = when (messageEntity.type) {
                CC.TEXT.value -> {
                    TextMessage(messageEntity.message ?: "")
                }
                CC.AUDIO.value -> {
                    // audio
                    VoiceMessage(null).apply {
                        // Voice and image restore the local path from the first stored file
                        // record, and only if that file still passes `checkFile`.
                        this.extra = messageEntity.extra
                        // 关联本地地址
                        messageEntity.fileInfoList?.firstOrNull()?.let { file ->
                            if (checkFile(file.sdPath)) {
                                sdPath = file.sdPath
                            }
                        }
                    }
                }
                CC.PHOTO.value -> {
                    ImageMessage(null).apply {
                        this.extra = messageEntity.extra
                        this.recoverFixSize()
                        // 关联本地地址
                        messageEntity.fileInfoList?.firstOrNull()?.let { file ->
                            if (checkFile(file.sdPath)) {
                                sdPath = file.sdPath
                            }
                        }
                    }
                }
                CC.FILE.value -> {
                    // A file message counts as downloaded only when the stored `sdUri` passes
                    // `checkUri`. Otherwise its status stays as the default from `FileMessage()`.
                    FileMessage().apply {
                        this.extra = messageEntity.extra
                        // 关联文件
                        messageEntity.fileInfoList?.firstOrNull()?.let { file ->
                            if (file.sdUri.checkUri()) {
                                sdUri = Uri.parse(file.sdUri)
                                status = FileStatus.DOWNLOAD_SUCCESS
                            }
                        }
                    }
                }
                NotifyCC.SERVICE_CHANNEL.value -> {
                    // Service content is rebuilt entirely from the stored extra.
                    ServiceMessage.recoverFromDBExtra(messageEntity.extra)
                }
                null -> {
                    val extra = messageEntity.extra
                    // Uses stored extra when present; otherwise wraps the plain message text, or
                    // an empty string.
                    if (extra != null) NotifyMessage(extra) else NotifyMessage(messageEntity.message ?: "")
                }
                else -> null
            }
            // `reads` and `isSendReadSign` are not restored here, so they keep their constructor
            // defaults.
            return Message(
                f = messageEntity.senderId,
                t = messageEntity.offerId,
                cc = messageEntity.type,
                messageContent = messageContent,
                ref = messageEntity.ref,
            ).also { message ->
                message.uuid = messageEntity.messageId
                message.s = messageEntity.s
                message.status = messageEntity.status
                message.needAck = messageEntity.needAck
                message.timestamp = messageEntity.time
                message.at = messageEntity.at
            }
        }

        /**
         * Targets the AI chat by `aiChatBean.id` and passes both URIs, either of which may be
         * null, to `AiMessage`.
         */
        fun obtainAiMessage(f: String, message: String, aiChatBean: AiChatBean, cc: Int, localUri: String? = null, cloudUri: String? = null): Message {
            return Message(
                f = f,
                t = aiChatBean.id,
                cc = cc,
                messageContent = AiMessage(message, aiChatBean.id, localUri, cloudUri),
            )
        }

        fun obtainTextMessage(
            f: String,
            t: String,
            message: String,
            ref: String? = null,
            atMembers: Map<Int, Pair<String, String>>? = null
        ): Message {
            val messageContent = TextMessage(message)

            return Message(
                f = f,
                t = t,
                cc = CC.TEXT.value,
                messageContent = messageContent,
                ref = ref,
            ).also { msg ->
                if (IMsg.isGrid(f, t)) {
                    msg.s = f
                }
                // Mention info is attached only when a member map is given and the text contains
                // '@'.
                if (atMembers != null && message.contains('@')) {
                    MessageUtils.addAtMessageInfo(msg, atMembers)
                }
            }
        }

        fun obtainImageMessage(
            f: String,
            t: String,
            localAbsolutePath: String,
        ): Message {
            val messageContent = ImageMessage(localAbsolutePath).apply {
                // `File.length()` returns 0 for a missing file, so a bad path records a zero size
                // rather than failing.
                this.putFileInfo(File(localAbsolutePath).length())
                this.putImageSize(localAbsolutePath)
            }

            return Message(
                f = f,
                t = t,
                cc = CC.PHOTO.value,
                messageContent = messageContent,
            ).also { msg ->
                if (IMsg.isGrid(f, t)) {
                    msg.s = f
                }
            }
        }

        /**
         * `dur` is stored as given, alongside the fixed time-unit pattern "HH:mm:ss".
         */
        fun obtainVoiceMessage(f: String, t: String, localAbsolutePath: String, dur: String): Message {
            val messageContent = VoiceMessage(localAbsolutePath).apply {
                this.putFileInfo(File(localAbsolutePath).length())
                this.putDuration(dur)
                this.putTimeUnit("HH:mm:ss")
            }

            return Message(
                f = f,
                t = t,
                cc = CC.AUDIO.value,
                messageContent = messageContent,
            ).also { msg ->
                if (IMsg.isGrid(f, t)) {
                    msg.s = f
                }
            }
        }

        /**
         * Reads the name and size of the picked `Uri` through the IM centre's context. It is
         * marked as able to throw `JSONException`.
         */
        @Throws(JSONException::class)
        fun obtainFileMessage(
            f: String,
            t: String,
            localUri: Uri
        ): Message {
            val messageContent = FileMessage(localUri).apply {
                val fileInfo = FileUtils.getFileInfoByUri(IMCenter.getInstance().context, localUri)
                this.putFileInfo(fileInfo.size)
                this.putName2Extra(fileInfo.name)
                // The file is already on the device, so it starts in the downloaded state.
                this.status = FileStatus.DOWNLOAD_SUCCESS
            }

            return Message(
                f = f,
                t = t,
                cc = CC.FILE.value,
                messageContent = messageContent,
            ).also { msg ->
                if (IMsg.isGrid(f, t)) {
                    msg.s = f
                }
            }
        }

        fun obtainNotifyMessage(
            sid: String,
            notifyDes: String,
            opt: String,
            uidList: List<String>? = null,
            inviter: String? = null
        ): Message {
            // Uses `sid` as both ends, and null `cc` so the database path reads it back as a
            // notify message.
            return Message(
                f = sid,
                t = sid,
                cc = null,
                messageContent = NotifyMessage(notifyDes, opt, sid, uidList, inviter),
            )
        }

        /**
         * Receipt message. It carries the uuid of the message it refers to, not a fresh one.
         * `needAck` is false so the receipt itself asks for no receipt, and it carries the
         * optional status and read count.
         */
        fun obtainSignMessage(f: String, t: String, uuid: String, msgStatus: Int? = null, reads: Int? = null): Message {
            return Message(
                f = f,
                t = t,
                cc = null,
                messageContent = SignMessage(),
                ref = null,
                uuid = uuid,
                needAck = false,
                status = msgStatus,
                reads = reads,
            )
        }

        /**
         * Builds a new message with a new uuid and timestamp. `ref` and `at` are not carried over.
         */
        fun obtainForwardMessage(
            f: String,
            t: String = "1000",
            message: Message
        ): Message {
            // A new uuid; the content (with its extra: bucket/objectKey) is the original's.
            return Message(f = f, t = t, cc = message.cc, messageContent = message.messageContent).also { msg ->
                if (IMsg.isGrid(f, t)) {
                    msg.s = f
                }
            }
        }

        fun obtainServiceMessage(
            uuid: String,
            t: String,
            timestamp: Long,
            opt: String,
            optVal: JSONObject?
        ): Message {
            // The sender id comes from `opt` and the payload's `appId`. With a null payload, a
            // null `appId` is passed.
            val from = ServiceMessage.getServiceT(opt, optVal?.optString("appId"))

            // The socket's uuid and timestamp are kept, and no ack is requested.
            return Message(
                f = from,
                t = t,
                cc = NotifyCC.SERVICE_CHANNEL.value,
                messageContent = ServiceMessage.buildFromSocket(opt, optVal),
                uuid = uuid,
                needAck = false,
                timestamp = timestamp
            )
        }

        /**
         * 音视频实时通讯
         * @param f                 发送方id
         * @param t                 接收方id
         * @param callType          通话类型
         * @param signalType        信令类型
         * @param roomId            房间号
         * @param sdpMid            sdpMid
         * @param sdpMLineIndex     sdpMLineIndex
         * @param candidate         candidate
         * @param type              type，以小写写入
         * @param sdp               sdp
         */
        fun obtainCallMessage(
            f: String,
            t: String,
            callType: CallType,
            signalType: CallSignalType,
            roomId: String,
            sdpMid: String? = null,
            sdpMLineIndex: Int? = null,
            candidate: String? = null,
            type: String? = null,
            sdp: String? = null,
        ): Message {
            // `cc` comes from `MsgType.CALL`, not from the `CC` constants used by the other
            // factories.
            val msgType = MsgType.CALL.value
            val messageContent = CallMessage(callType = callType, signalType = signalType, roomId = roomId).also { msg ->
                if (msg.extra == null) {
                    // Creates extra if the `CallMessage` constructor left it null, so the puts
                    // below have a target.
                    msg.extra = JSONObject()
                }
                // `org.json` removes a key when `put` is given null, so only the signalling fields
                // that were passed end up in extra.
                msg.extra?.put("sdpMid", sdpMid)
                msg.extra?.put("sdpMLineIndex", sdpMLineIndex)
                msg.extra?.put("candidate", candidate)
                msg.extra?.put("sdp", sdp)
                // `type` is lowercased before storing; null stays absent.
                msg.extra?.put("type", type?.lowercase())
            }
            return Message(
                f = f,
                t = t,
                cc = msgType,
                messageContent = messageContent,
            )
        }
    }
}
