/*
 * Declares the contract for chat sessions and groups, covering locally stored session,
 * sticky-session and group entities together with server calls that manage groups. Session lists
 * and unread totals are exposed as Flow, so callers observe changes rather than reading once.
 * Methods that return NetworkResult wrap server responses, and the rest read or write local
 * entities and return nothing or a nullable entity.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.local.entity.GroupEntity
import com.ixlevel.whochat.data.local.entity.SessionEntity
import com.ixlevel.whochat.data.local.entity.StickySessionEntity
import com.ixlevel.whochat.data.network.dto.AddSessionMembersParam
import com.ixlevel.whochat.data.network.dto.CreateGroupParam
import com.ixlevel.whochat.data.network.dto.FetchGroupSessionListParam
import com.ixlevel.whochat.data.network.dto.KickSessionMembersParam
import com.ixlevel.whochat.data.network.response.GroupRespData
import com.ixlevel.whochat.data.network.response.GroupSessionResp
import com.ixlevel.whochat.imlib.model.SessionStatus
import com.ixlevel.whochat.network.http.NetworkResult
import kotlinx.coroutines.flow.Flow

interface SessionRepository {
    suspend fun loadSessionList(uid: String): Flow<List<SessionEntity>>
    suspend fun update(sessionEntity: SessionEntity)
    suspend fun insert(sessionEntity: SessionEntity)
    suspend fun fetchGroupSessionList(params: FetchGroupSessionListParam): NetworkResult<List<GroupSessionResp>>
    /**
     * The result is nullable, so callers must handle a session that is not found for this uid and
     * sid.
     */
    suspend fun querySessionBySid(uid: String, sid: String): SessionEntity?
    suspend fun updateSessionStatus(sid: String, status: SessionStatus)
    suspend fun updateUnReadCount(sid: String, uid: String, unReadCount: Int)
    suspend fun updateAtUnReadCount(sid: String, uid: String, atUnReadCount: Int)
    /**
     * This unread query is suspend and the next one is not, so only the next can be called outside
     * a coroutine; both emit nullable totals that callers must handle.
     */
    suspend fun queryUnreadCount(uid: String): Flow<Int?>
    fun querySessionUnReadCount(uid: String): Flow<Int?>
    /**
     * Stickiness appears both as a flag set on a session here and as StickySessionEntity rows,
     * which are added and removed below and listed by queryStickySessionList.
     */
    suspend fun updateSessionSticky(sid: String, isSticky: Boolean)
    suspend fun addStickySession(sid: String)
    suspend fun removeStickySession(sid: String)
    suspend fun queryStickySessionList(): Flow<List<StickySessionEntity>>
    suspend fun insertGroup(entity: GroupEntity)
    suspend fun queryGroup(gid: String): GroupEntity?
    suspend fun createGroupSession(data: CreateGroupParam): NetworkResult<GroupRespData>
    suspend fun getGroupSessionInfo(gid: String): NetworkResult<GroupRespData>
    suspend fun addSessionMembers(data: AddSessionMembersParam): NetworkResult<Any>
    suspend fun deleteGroup(gid: String)
    /**
     * Deletion takes the uid as well as the sid, matching querySessionBySid, which looks sessions
     * up per user.
     */
    suspend fun deleteSession(sid: String, uid: String)
    suspend fun exitGroupSession(gid: String): NetworkResult<Any>
    suspend fun kickSessionMembers(data: KickSessionMembersParam): NetworkResult<Any>
    suspend fun disbandGroupSession(gid: String, reason: String): NetworkResult<Any>
}
