/*
 * Defines the Room row for a chat session: the latest-message preview, the unread and at_unread
 * counters, status, sticky flag, title and icon fields, with several property names mapped to
 * different column names by @ColumnInfo.
 */
package com.ixlevel.whochat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key of sgid and guid lets one session id appear once per user id, so rows clash
 * only when both values match.
 */
@Entity(tableName = "session_table", primaryKeys = ["sgid", "guid"])
data class SessionEntity(
    @ColumnInfo(name = "sgid")
    val sid: String,

    @ColumnInfo(name = "guid")
    val uid: String,

    val oppositeId: String?,

    val mute: Boolean = true,

    val isGroup: Boolean = true,

    @ColumnInfo(name = "unread_count")
    val unReadCount: Int,

    val latestMessage: String?,

    val latestUid: String?,

    val latestMsgType: Int?,

    val latestMsgTime: Long?,

    @ColumnInfo(name = "time")
    val latestOperateTime: Long?,

    @ColumnInfo(name = "status")
    val sessionStatus: Int,

    @ColumnInfo(name = "stick")
    var isSticky: Boolean = false,

    @ColumnInfo(name = "at_unread_count")
    val atUnReadCount: Int = 0,

    val sessionTitle: String?,

    val sessionIconUrl: String?,

    val sessionIconLocalUri: String?,
)
