/*
 * Defines the Room row stored in msg_table for one message, with a nested FileInfo type for the
 * message's attached file entries.
 */
package com.ixlevel.whochat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.json.JSONObject

/**
 * messageId is the primary key in column uid, and isSendAck is stored as ack_status. The
 * deprecated path fields are still non-null, so every new row must supply values for them.
 */
@Entity(tableName = "msg_table")
data class MessageEntity(
    @PrimaryKey
    @ColumnInfo(name = "uid")
    val messageId: String,
    val sid: String,
    val sender: String,
    val senderId: String,
    val offerId: String,
    val s: String?,
    val type: Int?,
    val message: String?,
    val status: Int?,
    val needAck: Boolean,
    val time: Long,
    val ref: String?,
    val extra: JSONObject?,
    val at: String?,
    @ColumnInfo(name = "ack_status")
    val isSendAck: Boolean?,
    @Deprecated("")
    val oss_file_path: String,
    @Deprecated("")
    val local_file_path: String,
    val fileInfoList: List<FileInfo>?
) {
    /**
     * sdUri and sdPath default to null, so an entry can be built from bocketName and objtctKey
     * alone and filled in later through its var fields.
     */
    data class FileInfo(
        var bocketName: String?,
        var objtctKey: String?,
        var sdUri: String? = null,
        var sdPath: String? = null
    )
}
