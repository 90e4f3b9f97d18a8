/*
 * One Room row in im_audio_table that links a uid to its ossPath and time.
 */
package com.ixlevel.whochat.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "im_audio_table")
data class ImAudioEntity(
    @PrimaryKey
    val uid: String,
    val ossPath: String,
    val time: Long
)
