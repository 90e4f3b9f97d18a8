package com.ixlevel.whochat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Equality and hashCode use both uid and sid, so identical pairs compare equal.
 */
@Entity(tableName = "sticky_group_table", primaryKeys = ["guid", "sgid"])
data class StickySessionEntity(
    @ColumnInfo(name = "guid")
    val uid: String,

    @ColumnInfo(name = "sgid")
    val sid: String
) {
    // Outside the constructor, so equality still uses uid and sid only.
    @ColumnInfo(name = "created_time")
    var createdTime: Long = System.currentTimeMillis()
}
