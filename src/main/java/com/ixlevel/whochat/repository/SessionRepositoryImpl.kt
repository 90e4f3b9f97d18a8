/*
 * Implements the session repository by sending each call either to a local DAO (sessions, groups,
 * sticky sessions) or to the chat HTTP API wrapped in apiHanlder, which returns a NetworkResult.
 * Several methods take the current user from UserInfo.uid instead of a parameter, so UserInfo must
 * hold the signed-in user before they are called. Some methods switch to Dispatchers.IO with
 * withContext, while the rest run on the caller's dispatcher. Apart from the injected DAOs and
 * API, no state is kept between calls.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.local.dao.GroupDao
import com.ixlevel.whochat.data.local.dao.SessionDao
import com.ixlevel.whochat.data.local.dao.StickySessionDao
import com.ixlevel.whochat.data.local.entity.GroupEntity
import com.ixlevel.whochat.data.local.entity.SessionEntity
import com.ixlevel.whochat.data.local.entity.StickySessionEntity
import com.ixlevel.whochat.data.network.dto.AddSessionMembersParam
import com.ixlevel.whochat.data.network.dto.CreateGroupParam
import com.ixlevel.whochat.data.network.dto.FetchGroupSessionListParam
import com.ixlevel.whochat.data.network.dto.KickSessionMembersParam
import com.ixlevel.whochat.data.network.dto.UpdateSessionParam
import com.ixlevel.whochat.data.network.response.GroupRespData
import com.ixlevel.whochat.data.network.response.GroupSessionResp
import com.ixlevel.whochat.imlib.model.SessionStatus
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.network.http.api.ChatApi
import com.ixlevel.whochat.network.http.handler.apiHanlder
import com.ixlevel.whochat.store.UserInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Holds four dependencies. chatRoomDao is the SessionDao behind every session-row query and update
 * here.
 */
class SessionRepositoryImpl constructor(
    private val chatRoomDao: SessionDao,
    private val groupDao: GroupDao,
    private val chatApi: ChatApi,
    private val stickySessionDao: StickySessionDao
) :
    SessionRepository {
    override suspend fun insert(sessionEntity: SessionEntity) =
        chatRoomDao.insert(sessionEntity)

    override suspend fun update(sessionEntity: SessionEntity) =
        chatRoomDao.update(sessionEntity)

    override suspend fun deleteSession(sid: String, uid: String) =
        chatRoomDao.deleteSession(sid, uid)

    override suspend fun queryUnreadCount(uid: String): Flow<Int?> =
        chatRoomDao.queryUnreadCount(uid)

    /**
     * The DAO receives both the uid argument and the current user's UserInfo.uid.
     */
    override fun querySessionUnReadCount(uid: String): Flow<Int?> =
        chatRoomDao.querySessionUnReadCount(uid, UserInfo.uid)

    /**
     * Only the status's value is passed on, so the DAO stores the value rather than the enum.
     */
    override suspend fun updateSessionStatus(sid: String, status: SessionStatus) =
        chatRoomDao.updateSessionStatus(sid, UserInfo.uid, status.value)

    /**
     * The argument order is user then sid, unlike updateSessionStatus, which passes sid before
     * user.
     */
    override suspend fun updateSessionSticky(sid: String, isSticky: Boolean) =
        chatRoomDao.updateSessionSticky(UserInfo.uid, sid, isSticky)

    /**
     * The DAO method takes uid before sid, matching this method's own parameter order.
     */
    override suspend fun querySessionBySid(uid: String, sid: String): SessionEntity? =
        chatRoomDao.querySessionBySidAndUserId(uid, sid)

    /**
     * withContext covers only the call that produces the Flow. It does not set the context its
     * emissions use when collected.
     */
    override suspend fun loadSessionList(uid: String): Flow<List<SessionEntity>> =
        withContext(Dispatchers.IO) {
            chatRoomDao.loadAllByUid(uid)
        }

    override suspend fun updateUnReadCount(sid: String, uid: String, unReadCount: Int) {
        withContext(Dispatchers.IO) {
            chatRoomDao.updateUnReadCount(sid, uid, unReadCount)
        }
    }

    override suspend fun createGroupSession(data: CreateGroupParam): NetworkResult<GroupRespData> =
        withContext(Dispatchers.IO) {
            // apiHanlder turns the API call's outcome into a NetworkResult, so callers branch on
            // the result rather than catching exceptions here.
            apiHanlder { chatApi.createGroupSession(data) }
        }

    override suspend fun exitGroupSession(gid: String): NetworkResult<Any> =
        withContext(Dispatchers.IO) {
            // Leaving a group sends UpdateSessionParam with the group id alone, while disbanding
            // also sends a reason.
            apiHanlder { chatApi.exitGroupSession(UpdateSessionParam(gid)) }
        }

    override suspend fun disbandGroupSession(gid: String, reason: String): NetworkResult<Any> =
        withContext(Dispatchers.IO) {
            apiHanlder { chatApi.disbandGroupSession(UpdateSessionParam(gid, reason)) }
        }

    override suspend fun getGroupSessionInfo(gid: String): NetworkResult<GroupRespData> {
        // Unlike createGroupSession, there is no IO switch here, so the request runs on whatever
        // dispatcher the caller uses.
        return apiHanlder { chatApi.getGroupInfo(gid) }
    }

    override suspend fun kickSessionMembers(data: KickSessionMembersParam): NetworkResult<Any> {
        return apiHanlder { chatApi.kickSessionMembers(data) }
    }

    override suspend fun addSessionMembers(data: AddSessionMembersParam): NetworkResult<Any> {
        return apiHanlder { chatApi.addSessionMembers(data) }
    }

    override suspend fun fetchGroupSessionList(params: FetchGroupSessionListParam): NetworkResult<List<GroupSessionResp>> =
        withContext(Dispatchers.IO) {
            apiHanlder { chatApi.fetchGroupSessionList(params) }
        }

    override suspend fun queryGroup(gid: String): GroupEntity? =
        withContext(Dispatchers.IO) {
            groupDao.findGroup(gid)
        }

    override suspend fun insertGroup(entity: GroupEntity) = groupDao.insertGroup(entity)

    override suspend fun deleteGroup(gid: String) {
        groupDao.deleteGroup(gid)
    }

    override suspend fun addStickySession(sid: String) {
        // Each sticky entry pairs the current user with the sid, so sticky lists are kept per
        // user.
        stickySessionDao.insertGroup(StickySessionEntity(UserInfo.uid, sid))
    }

    override suspend fun removeStickySession(sid: String) {
        // Only the sid reaches the DAO here, not the user id.
        stickySessionDao.deleteStickySession(sid)
    }

    override suspend fun queryStickySessionList(): Flow<List<StickySessionEntity>> {
        // The Flow lists only the current user's sticky entries, matching how addStickySession
        // keys them.
        return stickySessionDao.queryAllStickySession(UserInfo.uid)
    }

    override suspend fun updateAtUnReadCount(sid: String, uid: String, atUnReadCount: Int) {
        // Like updateUnReadCount, the @-mention count update runs on Dispatchers.IO.
        withContext(Dispatchers.IO) {
            chatRoomDao.updateAtUnReadCount(sid, uid, atUnReadCount)
        }
    }
}
