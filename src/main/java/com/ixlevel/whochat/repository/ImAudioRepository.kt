/*
 * Declares suspending insert and update operations, each taking one ImAudioEntity.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.local.entity.ImAudioEntity

interface ImAudioRepository {
    suspend fun insert(
        entity: ImAudioEntity
    )

    suspend fun update(
        entity: ImAudioEntity
    )
}
