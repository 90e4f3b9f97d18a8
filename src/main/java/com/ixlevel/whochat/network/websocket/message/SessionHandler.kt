/*
 * Keeps the current user's local session rows in step with chat traffic and group events, then
 * informs IMCenter's session listeners. The message paths all end in saveSession, which, under the
 * mutex, either inserts a new row or adds to its counters and replaces its latest-message fields.
 * Group events first write a notice through insertNotifyMessage, which calls updateSession itself,
 * so a group event both stores a message and refreshes the row. Repository writes run in the
 * caller's coroutine, while every listener call is launched on scope with Dispatchers.Main after
 * the write.
 */
package com.ixlevel.whochat.network.websocket.message

import com.ixlevel.whochat.constant.SessionOpt
import com.ixlevel.whochat.data.local.entity.SessionEntity
import com.ixlevel.whochat.data.network.dto.AddSessionMembersParam
import com.ixlevel.whochat.data.network.dto.CreateGroupParam
import com.ixlevel.whochat.data.network.dto.KickSessionMembersParam
import com.ixlevel.whochat.data.network.response.GroupRespData
import com.ixlevel.whochat.data.network.websocket.WebsocketChatData
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.chat.utils.SessionNameFormat
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.model.SessionStatus
import com.ixlevel.whochat.imlib.model.message.ServiceMessage
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.MessageRepository
import com.ixlevel.whochat.repository.SessionRepository
import com.ixlevel.whochat.store.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.java.KoinJavaComponent.inject

/**
 * 会话处理模块
 * 负责会话列表（最新消息、未读数、置顶）与群组会话变更的业务逻辑
 */
class SessionHandler(private val scope: CoroutineScope) {
    /**
     * Both repositories are resolved lazily from Koin on first use.
     */
    private val sessionRepository by inject<SessionRepository>(SessionRepository::class.java)
    private val messageRepository by inject<MessageRepository>(MessageRepository::class.java)

    // Guards each read-then-write of a session row, so a send and a receive for the same new
    // session cannot both insert it.
    private val mutex = Mutex()

    /**
     * 发送消息、服务号消息后更新会话
     * Unread grows by one only for a received message that is not the user's own.
     */
    suspend fun updateSession(
        sid: String,
        message: Message,
        isSelf: Boolean,
        isGroup: Boolean,
        isReceive: Boolean
    ) {
        // Non-null only for service-account content; its appName and iconUrl become the row's
        // title and icon, while null keeps the stored ones.
        val service = message.messageContent as? ServiceMessage
        // For a message the current user sent, the other party is the receiver t; otherwise it is
        // the sender f.
        val oppositeId = if (message.f == UserInfo.getUid()) message.t else message.f
        // The latest sender prefers s over f. Example: a received message from someone else adds 1
        // unread, and a sent message adds 0. This path never adds an at-me count.
        saveSession(
            sid, oppositeId, isGroup, message.describe, message.s ?: message.f, message.cc,
            message.timestamp, if (isReceive && !isSelf) 1 else 0, 0, service?.appName, service?.iconUrl
        )
    }

    /**
     * 收到对等消息（单聊/群聊）后更新会话
     */
    suspend fun updateSession(
        sid: String,
        chatData: WebsocketChatData,
        describe: String?,
        isGroup: Boolean,
        isReceive: Boolean,
        isAtMe: Boolean
    ) {
        // The user's own messages echoed from another client add no unread count.
        val unRead = if (isReceive && chatData.f != UserInfo.getUid()) 1 else 0
        // A missing timestamp falls back to the current time; an at-me message also adds 1 to
        // atUnReadCount.
        saveSession(
            sid, chatData.getOppositeId(isGroup), isGroup, describe, chatData.s ?: chatData.f, chatData.cc,
            chatData.timestamp ?: System.currentTimeMillis(), unRead, if (isAtMe) 1 else 0
        )
    }

    /**
     * 按当前未读数计算新的未读数
     * Nothing happens when the session is not stored.
     */
    suspend fun updateUnReadCount(sid: String, transform: (SessionEntity) -> Int) {
        val uid = UserInfo.getUid()
        // transform gets the stored row and returns the new absolute count, e.g. 0 to clear it.
        // Reading and writing under the lock means no concurrent increment from saveSession is
        // lost in between.
        mutex.withLock {
            // The return inside withLock leaves the whole function, so a missing row gets no
            // notification.
            val session = sessionRepository.querySessionBySid(uid, sid) ?: return
            sessionRepository.updateUnReadCount(sid, uid, transform(session))
        }
        // The notification is sent only after the lock is released.
        notifyUpdateSession(sid)
    }

    /**
     * 清空聊天记录后重置会话：最新消息与未读数清空
     */
    suspend fun resetSession(sid: String) {
        mutex.withLock {
            val session = sessionRepository.querySessionBySid(UserInfo.getUid(), sid) ?: return
            // copy keeps every other field, such as sticky, title, icon and latest time,
            // unchanged.
            sessionRepository.update(session.copy(latestMessage = null, unReadCount = 0, atUnReadCount = 0))
        }
        notifyUpdateSession(sid)
    }

    /**
     * 置顶会话：会话标记与置顶表同时写入
     */
    suspend fun addStickySession(sid: String) {
        // The row flag and the sticky table are two separate writes outside the mutex; listeners
        // hear of the change only after both.
        sessionRepository.updateSessionSticky(sid, true)
        sessionRepository.addStickySession(sid)
        scope.launch(Dispatchers.Main) { notifyAddStickySession(sid) }
    }

    /**
     * 取消置顶
     */
    suspend fun removeStickySession(sid: String) {
        sessionRepository.updateSessionSticky(sid, false)
        sessionRepository.removeStickySession(sid)
        scope.launch(Dispatchers.Main) {
            for (sessionEventListener in IMCenter.instance.sessionEventListeners) {
                sessionEventListener.onRemoveStickySession(sid)
            }
        }
    }

    /**
     * 删除会话（仅本地）
     */
    suspend fun deleteSession(sid: String) {
        // Deletes only the current user's local row; this method makes no server request.
        sessionRepository.deleteSession(sid, UserInfo.getUid())
        scope.launch(Dispatchers.Main) { notifyDeleteSession(sid) }
    }

    /**
     * 创建群组，失败返回 null
     */
    suspend fun createGroupSession(data: CreateGroupParam): GroupRespData? =
        (sessionRepository.createGroupSession(data) as? NetworkResult.Success<GroupRespData>)?.data

    /**
     * True only for NetworkResult.Success; any other result gives false.
     */
    suspend fun addSessionMembers(gid: String, ids: MutableList<String>): Boolean =
        sessionRepository.addSessionMembers(AddSessionMembersParam(gid, ids)) is NetworkResult.Success

    suspend fun removeSessionMembers(gid: String, ids: List<String>): Boolean =
        sessionRepository.kickSessionMembers(KickSessionMembersParam(gid, ids)) is NetworkResult.Success

    /**
     * 群组创建：写入通知消息并建立会话
     * createBy holds the creator id, or several ids joined by ",".
     */
    suspend fun handleCreateSession(notifyStable: String, gid: String?, createBy: String?, stamp: Long?) {
        // A null gid ends the call before anything is written or notified.
        val sid = gid ?: return
        // A null createBy gives a null list, which is passed on both for the name and for the
        // notice.
        val uidList = createBy?.split(",")
        // When stamp is given it replaces the notice's timestamp. If the group row is missing, the
        // notice's saveSession creates it.
        insertNotifyMessage(sid, SessionNameFormat.ids2DefaultName(uidList) + "创建了群聊", notifyStable, uidList, null, stamp)
        scope.launch(Dispatchers.Main) { notifyCreateSession(sid) }
    }

    /**
     * 成员加入群组
     */
    suspend fun handleJoinSession(notifyStable: String, gid: String?, ids: List<String>?, inviter: String? = null) {
        val sid = gid ?: return
        // Group info is refreshed before the notice is written.
        IMCenter.instance.updateGroupInfo(sid)
        insertNotifyMessage(sid, SessionNameFormat.ids2DefaultName(ids) + "加入了群聊", notifyStable, ids, inviter, null)
        // A current user who is among the joined ids gets the row back to ACTIVE, for example
        // after an earlier kick or leave.
        if (ids?.contains(UserInfo.getUid()) == true) {
            sessionRepository.updateSessionStatus(sid, SessionStatus.ACTIVE)
        }
        scope.launch(Dispatchers.Main) { notifyJoinSession(sid, ids ?: emptyList()) }
    }

    /**
     * 成员被移出群组；当前用户被移出时按配置删除本地会话
     */
    suspend fun handleKickSession(notifyStable: String, gid: String, ids: List<String>?) {
        // False when ids is null.
        val isMe = ids?.contains(UserInfo.getUid()) == true
        // On the delete path no notice is stored; deleteSession sends its own delete notification,
        // and the kick notification below is still sent.
        if (isMe && IMConfig.instance.chatConfig.isDeleteSessionWhenKickSession) {
            IMCenter.instance.sessionManager.clearGroup(gid)
            deleteSession(gid)
        } else {
            IMCenter.instance.updateGroupInfo(gid)
            insertNotifyMessage(gid, SessionNameFormat.ids2DefaultName(ids) + "移出了群聊", notifyStable, ids, null, null)
            // Runs after the notice, whose saveSession has just inserted the row if it was
            // missing.
            if (isMe) sessionRepository.updateSessionStatus(gid, SessionStatus.KICK)
        }
        scope.launch(Dispatchers.Main) { notifyKickSession(gid, ids ?: emptyList()) }
    }

    /**
     * 成员离开群组；当前用户离开时按配置删除本地会话
     */
    suspend fun handleLeaveSession(notifyStable: String, gid: String, ids: List<String>?) {
        val isMe = ids?.contains(UserInfo.getUid()) == true
        // Mirrors the kick path, with the exit setting and the LEAVE status.
        if (isMe && IMConfig.instance.chatConfig.isDeleteSessionWhenExitSession) {
            IMCenter.instance.sessionManager.clearGroup(gid)
            deleteSession(gid)
        } else {
            IMCenter.instance.updateGroupInfo(gid)
            insertNotifyMessage(gid, SessionNameFormat.ids2DefaultName(ids) + "主动离开了群组", notifyStable, ids, null, null)
            if (isMe) sessionRepository.updateSessionStatus(gid, SessionStatus.LEAVE)
        }
        scope.launch(Dispatchers.Main) { notifyLeaveSession(gid, ids ?: emptyList()) }
    }

    /**
     * 群组解散；按配置删除本地会话
     */
    suspend fun handleDisbandSession(gid: String) {
        // A disband has no member ids, so the setting applies whoever the user is.
        if (IMConfig.instance.chatConfig.isDeleteSessionWhenDisbandSession) {
            IMCenter.instance.sessionManager.clearGroup(gid)
            deleteSession(gid)
        } else {
            // The opt comes from SessionOpt.DissolveGroup rather than from the caller.
            insertNotifyMessage(gid, "该群组已被群主解散", SessionOpt.DissolveGroup.opt, null, null, null)
            sessionRepository.updateSessionStatus(gid, SessionStatus.DISBAND)
        }
        scope.launch(Dispatchers.Main) { notifyDisbandSession(gid) }
    }

    /**
     * 写入群通知消息，更新会话并通知打开的聊天页
     */
    private suspend fun insertNotifyMessage(
        sid: String,
        notifyDes: String,
        opt: String,
        uidList: List<String>?,
        inviter: String?,
        stamp: Long?
    ) {
        val message = Message.obtainNotifyMessage(sid, notifyDes, opt, uidList, inviter)
        // Only a given stamp overrides the timestamp that obtainNotifyMessage set.
        if (stamp != null) message.timestamp = stamp
        // The message is stored before the row is updated, so the row's latest message always
        // matches a stored message.
        messageRepository.inserMessage(message.toDBBean())
        // isSelf false, isGroup true and isReceive false: a notice never raises the unread count.
        updateSession(sid, message, false, true, false)
        scope.launch(Dispatchers.Main) { notifyReceiveNotifyMessage(message) }
    }

    /**
     * 写入或更新会话行：不存在时新建，存在时累加未读数并替换最新消息
     */
    private suspend fun saveSession(
        sid: String,
        oppositeId: String?,
        isGroup: Boolean,
        latestMessage: String?,
        latestUid: String?,
        latestMsgType: Int?,
        time: Long,
        unRead: Int,
        atUnRead: Int,
        title: String? = null,
        iconUrl: String? = null
    ) {
        val uid = UserInfo.getUid()
        // The lambda's last value, session == null, becomes isInsert, so the branch below is
        // chosen after the lock is released.
        val isInsert = mutex.withLock {
            val session = sessionRepository.querySessionBySid(uid, sid)
            if (session == null) {
                // A new row starts with both latest times set to time, ACTIVE status, and the
                // given unread and at-me counts as its counters.
                sessionRepository.insert(
                    SessionEntity(
                        sid = sid,
                        uid = uid,
                        oppositeId = oppositeId,
                        isGroup = isGroup,
                        unReadCount = unRead,
                        latestMessage = latestMessage,
                        latestUid = latestUid,
                        latestMsgType = latestMsgType,
                        latestMsgTime = time,
                        latestOperateTime = time,
                        sessionStatus = SessionStatus.ACTIVE.value,
                        atUnReadCount = atUnRead,
                        sessionTitle = title,
                        sessionIconUrl = iconUrl,
                        sessionIconLocalUri = null
                    )
                )
            } else {
                // Example: stored counts of 3 unread and 1 at-me, plus a received at-me message,
                // become 4 and 2. A null title or icon keeps the stored one.
                sessionRepository.update(
                    session.copy(
                        unReadCount = session.unReadCount + unRead,
                        atUnReadCount = session.atUnReadCount + atUnRead,
                        latestMessage = latestMessage,
                        latestUid = latestUid,
                        latestMsgType = latestMsgType,
                        latestMsgTime = time,
                        latestOperateTime = time,
                        sessionTitle = title ?: session.sessionTitle,
                        sessionIconUrl = iconUrl ?: session.sessionIconUrl
                    )
                )
            }
            session == null
        }
        if (isInsert) {
            // A new row notifies listeners of an insert; an existing one notifies an update. Both
            // are launched on Main.
            scope.launch(Dispatchers.Main) { notifyInsertSession(sid) }
        } else {
            notifyUpdateSession(sid)
        }
    }

    private fun notifyUpdateSession(sid: String) {
        // Listeners are always called on Main, whatever thread the caller runs on.
        scope.launch(Dispatchers.Main) {
            for (sessionEventListener in IMCenter.instance.sessionEventListeners) {
                sessionEventListener.onUpdateSession(sid)
            }
        }
    }
}
