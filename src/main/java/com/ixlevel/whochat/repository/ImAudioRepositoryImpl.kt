/*
 * Backs ImAudioRepository with an ImAudioDao supplied through the constructor, and insert hands
 * each entity straight to that DAO.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.local.dao.ImAudioDao
import com.ixlevel.whochat.data.local.entity.ImAudioEntity

class ImAudioRepositoryImpl(private val imAudioDao: ImAudioDao) : ImAudioRepository {
    override suspend fun insert(entity: ImAudioEntity) {
        imAudioDao.insert(entity)
    }

    override suspend fun update(entity: ImAudioEntity) {

    }

}
