package com.ixlevel.whochat.data.local.entity

/**
 * Equality and hashCode use both uid and sid, so identical pairs compare equal.
 */
data class StickySessionEntity(
    val uid: String,

    val sid: String
)
