/*
 * Declares the suspending operations for AI chat messages: local load, update and insert per user
 * and channel, plus a remote list fetch per space.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.local.entity.AiChatEntity
import com.ixlevel.whochat.data.network.response.AiChatBean

interface AiChatRepository {

    suspend fun loadAllByChannel(uid: String, channel: String): List<AiChatEntity>

    suspend fun updateMessage(id: String, message: String, status: Boolean)

    suspend fun insertMessage(chatEntity: AiChatEntity)

    suspend fun fetchAiList(uid: String, spaceId: String): List<AiChatBean>?
}
