package com.ixlevel.whochat.data.local.entity

/**
 * Only isSticky is a var; change any other field through copy(). mute and isGroup default to true
 * unless given.
 */
data class SessionEntity(
    val sid: String,

    val uid: String,

    val oppositeId: String?,

    val mute: Boolean = true,

    val isGroup: Boolean = true,

    val unReadCount: Int,

    val latestMessage: String?,

    val latestUid: String?,

    val latestMsgType: Int?,

    val latestMsgTime: Long?,

    val latestOperateTime: Long?,

    val sessionStatus: Int,

    var isSticky: Boolean = false,

    val atUnReadCount: Int = 0,

    val sessionTitle: String?,

    val sessionIconUrl: String?,

    val sessionIconLocalUri: String?,
)
