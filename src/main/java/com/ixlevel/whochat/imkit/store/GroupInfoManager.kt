/*
 * Keeps group details by group id in a 300-entry in-memory LRU cache, backed by the local database
 * through SessionRepository and refreshed from the server. Lookups fall through memory, then the
 * database, then the network. Each hit from a lower layer is written back to the layers above it.
 * getGroupInfoAsync and updateGroupInfo share one mutex, while insertGroupInfo and clearGroup
 * change both stores without taking it.
 */
package com.ixlevel.whochat.imkit.store

import androidx.collection.LruCache
import com.ixlevel.whochat.data.local.entity.GroupEntity
import com.ixlevel.whochat.data.network.response.GroupRespData
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imlib.model.GroupInfo
import com.ixlevel.whochat.imlib.model.UserInfo
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.LazyThreadSafetyMode
import org.koin.java.KoinJavaComponent

class GroupInfoManager {
    companion object {
        /**
         * Created once on first access under a lock; getInstance returns this same object.
         */
        @get:JvmName("instance") val instance: GroupInfoManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GroupInfoManager()
        }
        fun getInstance() = instance
    }

    private val sessionRepository: SessionRepository by KoinJavaComponent.inject(
        SessionRepository::class.java
    )

    /**
     * No entry size is overridden, so the limit counts entries. Once a 301st group is put, the
     * least recently used one is evicted from memory but stays in the database.
     */
    internal val groupList: LruCache<String, GroupInfo> = LruCache(300)

    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.IO)

    suspend fun insertGroupInfo(data: GroupRespData) {
        val uidList = data.userList?.map { it.uid }
        val group = GroupInfo(
            data.gid,
            data.name,
            data.createBy,
            uidList
        )
        // Memory is written before the database, without the mutex, so it can interleave with a
        // locked lookup or refresh of the same gid.
        groupList.put(data.gid, group)
        sessionRepository.insertGroup(
            GroupEntity(
                data.gid,
                data.name,
                data.createBy,
                uidList
            )
        )
    }


    /**
     * Serializes lookups and refreshes, so two callers missing the same gid do not both go to the
     * server. It is not reentrant: calling getGroupInfoAsync while holding it would suspend
     * forever.
     */
    private val mutex = Mutex()

    suspend fun clearGroup(gid: String) {
        groupList.remove(gid)
        sessionRepository.deleteGroup(gid)
    }

    // Looks the group up in memory, then in the local database, then on the server.
    suspend fun getGroupInfoAsync(gid: String): GroupInfo? {
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                // A memory hit returns at once, with no database or network access.
                groupList[gid]?.let { return@withContext it }
                val cachedGroup = sessionRepository.queryGroup(gid)
                cachedGroup?.let {
                    return@withContext GroupInfo(
                        gid = it.gid,
                        name = it.name,
                        createBy = it.createBy,
                        idList = it.uidList
                    ).apply {
                        groupList.put(gid, this)
                    }
                }
                // Any result other than Success, or a Success carrying null data, yields null and
                // stores nothing.
                val data = (sessionRepository.getGroupSessionInfo(gid) as? NetworkResult.Success<*>)
                    ?.data as GroupRespData? ?: return@withContext null
                val uidList = data.userList?.map { it.uid }
                val group = GroupInfo(
                    data.gid,
                    data.name,
                    data.createBy,
                    uidList
                )
                // The database row is written before the memory entry.
                sessionRepository.insertGroup(
                    GroupEntity(
                        data.gid,
                        data.name,
                        data.createBy,
                        data.userList?.map { it.uid }
                    )
                )
                groupList.put(gid, group)
                group
            }
        }
    }

    suspend fun updateGroupInfo(gid: String) {
        mutex.withLock {
            // Dropped first so that a failed fetch leaves no stale copy. The next
            // getGroupInfoAsync for this gid then goes to the server.
            groupList.remove(gid)
            val data = (sessionRepository.getGroupSessionInfo(gid) as? NetworkResult.Success<*>)
                ?.data as GroupRespData?
            if (data != null) {
                val uidList = data.userList?.map { it.uid }
                val group = GroupInfo(
                    data.gid, data.name, data.createBy, uidList
                )
                sessionRepository.insertGroup(
                    GroupEntity(
                        data.gid,
                        data.name,
                        data.createBy,
                        data.userList?.map { it.uid }
                    )
                )
                groupList.put(gid, group)
            } else {
                // With no server data, the database row is deleted too, so neither layer keeps the
                // group.
                sessionRepository.deleteGroup(gid)
            }
        }
    }

    suspend fun getGroupMemberAsync(groupInfo: GroupInfo) {
        val list = ArrayList<UserInfo>()
        // Members are fetched one after another in id order. Ids for which getUserInfoAsync
        // returns null are skipped, and a null idList fetches nothing.
        groupInfo.idList?.forEach {
            IMCenter.instance.userManager.getUserInfoAsync(it)?.apply {
                list.add(this)
            }
        }
    }
}
