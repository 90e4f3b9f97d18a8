package com.ixlevel.whochat.data.local.entity

/**
 * Equality and hashing use uid, ossPath and time together.
 */
data class ImAudioEntity(
    val uid: String,
    val ossPath: String,
    val time: Long
)
