/*
 * One Room row per group in group_table, with gid stored in the uid column; Room can store uidList
 * only through a type converter.
 */
package com.ixlevel.whochat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "group_table")
data class GroupEntity(
    @PrimaryKey
    @ColumnInfo(name = "uid")
    val gid: String,
    val name: String?,
    val createBy: String?,
    val uidList: List<String>?
)
