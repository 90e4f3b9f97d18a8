/*
 * Turns chat messages into display text and file records. Socket payloads and outgoing Message
 * objects each have a path that reads bucket and objectKey from the extra JSON into
 * MessageEntity.FileInfo lists, returning null when nothing applies. Mentions are stored as a
 * "userId:position,..." string. addAtMessageInfo strips the visible "@name " text and writes that
 * string. mergeAtMessage puts the names back and can fill a position map in the shape
 * addAtMessageInfo reads.
 */
package com.ixlevel.whochat.imlib.util

import android.util.Log

import com.ixlevel.whochat.constant.CC
import com.ixlevel.whochat.data.local.entity.MessageEntity
import com.ixlevel.whochat.data.network.websocket.WebsocketChatData
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.util.ImageLoader
import com.ixlevel.whochat.imkit.util.checkFile
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.model.message.FileMessage
import com.ixlevel.whochat.imlib.model.message.ImageMessage
import com.ixlevel.whochat.imlib.model.message.TextMessage
import com.ixlevel.whochat.imlib.model.message.VoiceMessage
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import com.ixlevel.whochat.utils.StringUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

object MessageUtils {

    private val TAG: String = MessageUtils::class.java.simpleName

    /**
     * Text messages return their body and file messages return extra's "name". Any other type, or
     * a null extra on a non-text message, gives null.
     */
    fun getMessageDescFromSocketMessage(chatData: WebsocketChatData, extra: JSONObject?): String? {
        if (chatData.cc == CC.TEXT.value) {
            return chatData.message
        }

        if (extra == null) {
            return null
        }
        return when(chatData.cc) {
            CC.FILE.value -> {
                extra.opt("name")?.toString()
            }
            else -> null
        }
    }

    /**
     * Needs a non-empty bucket and objectKey, else null. Photos and audio get a local path built
     * from them, kept as sdPath only when checkFile accepts it. Other types leave the list empty,
     * which returns null.
     */
    fun getFileInfoListFromSocketMessage(chatData: WebsocketChatData, extra: JSONObject?): List<MessageEntity.FileInfo>? {
        if (extra == null) {
            return null
        }

        val bucket = extra.opt("bucket")?.toString()
        val objectKey = extra.opt("objectKey")?.toString()
        if (bucket.isNullOrEmpty() || objectKey.isNullOrEmpty())
            return null

        val fileInfoList = mutableListOf<MessageEntity.FileInfo>()
        when(chatData.cc) {
            CC.PHOTO.value -> {
                val photoPath = ImageLoader.createLocalFilePath(bucket, objectKey, "photo", false)
                fileInfoList.add(MessageEntity.FileInfo(bucket, objectKey,
                    sdPath = if (checkFile(photoPath)) photoPath else null
                ))
            }
            CC.AUDIO.value -> {
                val audioPath = ImageLoader.createLocalFilePath(bucket, objectKey, "voice", false)
                fileInfoList.add(MessageEntity.FileInfo(bucket, objectKey,
                    sdPath = if (checkFile(audioPath)) audioPath else null
                ))
            }
            CC.FILE.value -> {
                fileInfoList.add(MessageEntity.FileInfo(bucket, objectKey))
            }
        }
        return if (fileInfoList.isNullOrEmpty())  null else fileInfoList
    }

    /**
     * Unlike the socket path, bucket and objectKey pass through even when missing. Images and
     * voice keep sdPath only if checkFile accepts it, and files keep sdUri as a string. Any other
     * content returns null.
     */
    fun getFileInfoListFromSenderMessage(message: Message): List<MessageEntity.FileInfo>? {
        val messageContent = message.messageContent
        val bucket = messageContent?.extra?.opt("bucket")?.toString()
        val objectKey = messageContent?.extra?.opt("objectKey")?.toString()
        val fileInfoList = mutableListOf<MessageEntity.FileInfo>()
        when (messageContent) {
            is ImageMessage -> {
                fileInfoList.add(
                    MessageEntity.FileInfo(
                        bucket, objectKey,
                        sdPath = if (checkFile(messageContent.sdPath)) messageContent.sdPath else null
                    )
                )
            }
            is VoiceMessage -> {
                fileInfoList.add(
                    MessageEntity.FileInfo(
                        bucket, objectKey,
                        sdPath = if (checkFile(messageContent.sdPath)) messageContent.sdPath else null
                    )
                )
            }
            is FileMessage -> {
                fileInfoList.add(
                    MessageEntity.FileInfo(
                        bucket, objectKey,
                        sdUri = messageContent.sdUri?.toString()
                    )
                )
            }
        }
        return if (fileInfoList.isNullOrEmpty()) null else fileInfoList
    }

    /**
     * atMember maps a start offset in the content to a pair of (shown text, userId). The content
     * must be a TextMessage, or the cast throws. Mentions are removed in ascending offset order,
     * and each is recorded as userId:offset in the stripped text. An empty map leaves the message
     * untouched.
     */
    fun addAtMessageInfo(message: Message, atMember: Map<Int, Pair<String ,String>>) {
        var atString = ""
        val textMessage = message.messageContent as TextMessage
        var content = textMessage.content
        Log.d(TAG, " sendTextMessage: original content --- $content")

        if (atMember.isNotEmpty()) {
            var delCount = 0
            // delCount shifts later offsets left by the lengths already removed. Example: "@Ann hi
            // @Bob x" has keys 0 ("@Ann ", u1) and 8 ("@Bob ", u2). Removing five characters turns
            // 8 into 3, so at becomes "u1:0,u2:3".
            atMember.keys.sorted().forEachIndexed { index, position ->
                val curPosition = position - delCount
                atMember[position]?.let {
                    content = StringUtils.deleteString(content, curPosition, curPosition + it.first.length - 1)
                    atString += "${it.second}:${curPosition}"
                    if (index != atMember.keys.size - 1)
                        atString += ","

                    // 更新删除字符数量
                    delCount += it.first.length
                }
            }

            textMessage.content = content
            message.at = atString
        }
    }

    suspend fun mergeAtMessage(msg: String, at: String, atMap: MutableMap<Int, Pair<String ,String>>? = null): String {
        Log.d(TAG, " sendTextMessage --- msg = $msg, at = $at")

        var showMessage = msg
        var deltaLen = 0
        // The whole loop, user lookups included, runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            at.split(",").forEachIndexed { _, atInfo ->
                if (atInfo.isNotEmpty()) {
                    val atList = atInfo.split(":")
                    if (atList.size < 2) return@forEachIndexed

                    val userId = atList[0]
                    // deltaLen adds back the names inserted so far. Example: msg "hi x" with at
                    // "u1:0,u2:3", for Ann and Bob. "@Ann " goes in at 0, then 3+5=8 yields "@Ann
                    // hi @Bob x".
                    val position = atList[1].toInt() + deltaLen

                    // Group ids show a fixed label instead of a user name.
                    val displayName = if (IMsg.isGid(userId)) "所有人"
                            else IMCenter.getInstance().userManager.getUserInfoAsync(userId)?.name
                    if (displayName.isNullOrEmpty()) return@forEachIndexed

                    val atDisplayName = "@$displayName "
                    // A position at or past the end appends the name instead of inserting it.
                    showMessage =
                        if (showMessage.length <= position) showMessage + atDisplayName else StringBuilder(showMessage).insert(
                            position,
                            atDisplayName
                        ).toString()
                    // Keys are offsets in the merged text, such as 0 and 8 above, which is what
                    // addAtMessageInfo reads back.
                    atMap?.set(position, Pair(atDisplayName, userId))
                    deltaLen += atDisplayName.length
                }
            }
        }
        Log.d(TAG, " sendTextMessage: At message ---- $showMessage")
        return showMessage
    }

    /**
     * Returns an empty string, not the plain text, when the content isn't a TextMessage or there
     * are no mentions.
     */
    suspend fun mergeAtMessage(message: Message, atMap: MutableMap<Int, Pair<String ,String>>): String {
        val textMessage = message.messageContent as? TextMessage ?: return ""
        val at = message.at ?: ""
        if (at.isEmpty()) {
            return ""
        } else {
            val msg = textMessage.content
            return mergeAtMessage(msg, at, atMap)
        }
    }

    /**
     * Only text messages get mentions merged into describe. Others return describe, or empty when
     * it is null.
     */
    suspend fun getDescribeFromMessage(message: Message): String {
        if (message.cc?.equals(CC.TEXT.value) == true) {
            return getDescribeFromMessage(message.at, message.describe)
        }
        return message.describe?: ""
    }

    /**
     * Without mentions, returns desc unchanged. Otherwise merges them into desc, with a null desc
     * counting as empty.
     */
    suspend fun getDescribeFromMessage(at: String?, desc: String?, atMap: MutableMap<Int, Pair<String ,String>>? = null): String {
        if (at.isNullOrEmpty())
            return desc?: ""

        return mergeAtMessage(desc?: "", at, atMap)
    }
}
