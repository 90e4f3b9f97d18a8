/*
 * Implements AiChatRepository with a local DAO for stored messages and a bot API for the remote
 * list. The three message operations each switch to Dispatchers.IO before calling the DAO, so
 * callers may invoke them from the main thread. The fetch wraps the API call in apiHanlder and
 * unwraps the NetworkResult.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.local.dao.AiChatDao
import com.ixlevel.whochat.data.local.entity.AiChatEntity
import com.ixlevel.whochat.data.network.dto.AllAiParams
import com.ixlevel.whochat.data.network.response.AiChatBean
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.network.http.api.BotApi
import com.ixlevel.whochat.network.http.handler.apiHanlder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AiChatRepositoryImpl(
    private val aiChatDao: AiChatDao,
    private val botApi: BotApi
): AiChatRepository {

    override suspend fun loadAllByChannel(uid: String, channel: String): List<AiChatEntity> =
        withContext(Dispatchers.IO){
            aiChatDao.loadAllByChannel(uid, channel)
        }

    override suspend fun updateMessage(id: String, message: String, status: Boolean) =
        withContext(Dispatchers.IO){
            aiChatDao.updateMessage(id, message, status)
        }

    override suspend fun insertMessage(chatEntity: AiChatEntity) =
        withContext(Dispatchers.IO){
            aiChatDao.insertMessage(chatEntity)
        }

    override suspend fun fetchAiList(uid: String, spaceId: String): List<AiChatBean>? {
        val res = apiHanlder { botApi.fetchAiList(AllAiParams(uid, spaceId)) }
        // Any result other than Success becomes null, which callers cannot tell apart from a null
        // payload.
        return (res as? NetworkResult.Success)?.data
    }
}
