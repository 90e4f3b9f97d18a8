/*
 * Resolves user profiles through three tiers: an in-memory LRU cache, the local database via
 * UserRepository, then the network for the configured space, filling the faster tiers on the way
 * back. One Mutex serialises every lookup and update, so a read never interleaves with a refresh
 * of the same entry. updateUser either drops and refetches a user when no fields are given, or
 * patches name and avatar fields in both cache and database. The repository is resolved from Koin
 * on first use, so Koin must be started before either method runs.
 */
package com.ixlevel.whochat.imkit.store

import androidx.collection.LruCache
import com.ixlevel.whochat.data.local.entity.UserEntity
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imlib.model.UserInfo
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.UserRepository
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.java.KoinJavaComponent

class UserInfoManager {

    companion object {
        /**
         * Created once under a synchronized lazy; the JvmName makes the getter appear to Java as
         * instance().
         */
        @get:JvmName("instance") val instance: UserInfoManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserInfoManager()
        }
        fun getInstance() = instance
    }

    /**
     * Koin returns a Lazy here, so the lookup happens on the first getUserRepository call, not at
     * construction.
     */
    private val userRepository: Lazy<UserRepository> = KoinJavaComponent.inject(UserRepository::class.java)
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.IO)

    /**
     * Keyed by uid; the default sizeOf counts each entry as 1, so at most 300 profiles are kept
     * and the least recently used is evicted first.
     */
    internal val userList = LruCache<String, UserInfo>(300)
    /**
     * Kotlin's Mutex is not reentrant, so code holding it must not call getUserInfoAsync or
     * updateUser again.
     */
    private val mutex = Mutex()

    private fun getUserRepository(): UserRepository {
        return userRepository.value
    }

    /**
     * Returns null only when the user is absent from cache and database and the network call fails
     * or returns no usable uid.
     */
    suspend fun getUserInfoAsync(uid: String): UserInfo? {
        // The lock is held across the database and network calls, so other lookups and updates
        // wait while one request is in flight.
        return mutex.withLock {
            withContext(Dispatchers.IO) {
                // A cache hit returns at once without touching the database or network.
                var u: UserInfo? = userList.get(uid)
                if (u != null) {
                    return@withContext u
                }
                // query from db
                var userInfoEntity = getUserRepository().queryUser(uid)
                if (userInfoEntity != null) {
                    u = UserInfo(
                        uid = userInfoEntity.uid,
                        name = userInfoEntity.name,
                        email = userInfoEntity.email,
                        phone = userInfoEntity.phone,
                        avatarBucketName = userInfoEntity.avatarBucketName,
                        avatarObjectKey = userInfoEntity.avatarObjectKey
                    )
                    // A database hit is promoted into memory so the next call is served from the
                    // cache.
                    userList.put(u.uid, u)
                    return@withContext u
                }
                // query from net
                val spaceId = IMConfig.getInstance().chatConfig.spaceId
                when (val result = getUserRepository().loadUserInfo(spaceId, uid)) {
                    is NetworkResult.Success -> {
                        val userInfoData = result.data
                        // A missing or empty uid counts as not found, so nothing is stored under
                        // an empty key.
                        if (userInfoData?.userProfile?.uid != null && userInfoData.userProfile.uid.isNotEmpty()) {
                            u = UserInfo(
                                uid = userInfoData.userProfile.uid,
                                name = userInfoData.userProfile.name,
                                email = userInfoData.userProfile.email,
                                phone = userInfoData.userProfile.phone,
                                avatarBucketName = userInfoData.userProfile.bucketName,
                                avatarObjectKey = userInfoData.userProfile.fileName
                            )
                            // Stored in both tiers: later calls hit memory, and after eviction the
                            // database row avoids another network call.
                            userList.put(u.uid, u)

                            // cache to db
                            userInfoEntity = UserEntity(
                                uid = userInfoData.userProfile.uid,
                                name = userInfoData.userProfile.name,
                                email = userInfoData.userProfile.email,
                                phone = userInfoData.userProfile.phone,
                                avatarBucketName = userInfoData.userProfile.bucketName,
                                avatarObjectKey = userInfoData.userProfile.fileName
                            )
                            getUserRepository().insertUser(userInfoEntity)

                            return@withContext u
                        } else {
                            return@withContext null
                        }
                    }
                    else -> return@withContext null
                }
            }
        }
    }

    /**
     * Each null argument means keep the current value; passing all three as null forces a full
     * refresh instead.
     */
    suspend fun updateUser(
        uid: String,
        name: String? = null,
        bucketName: String? = null,
        objectKey: String? = null
    ) {
        mutex.withLock {
            if (name == null && bucketName == null && objectKey == null) {
                // 删除缓存，然后再加载
                userList.remove(uid)

                val spaceId = IMConfig.getInstance().chatConfig.spaceId
                // The cache entry is already gone, so whatever this branch writes or deletes
                // decides what the next lookup sees.
                when (val result = getUserRepository().loadUserInfo(spaceId, uid)) {
                    is NetworkResult.Success -> {
                        val userInfo = result.data?.userProfile
                        // Unlike getUserInfoAsync, an empty uid passes this check and is stored.
                        if (userInfo?.uid != null) {
                            val userInfoEntity = UserEntity(
                                uid = userInfo.uid,
                                name = userInfo.name,
                                email = userInfo.email,
                                phone = userInfo.phone,
                                avatarBucketName = userInfo.bucketName,
                                avatarObjectKey = userInfo.fileName
                            )
                            getUserRepository().insertUser(userInfoEntity)

                            // cache to memory
                            userList.put(
                                uid, UserInfo(
                                    uid = userInfo.uid!!,
                                    name = userInfo.name,
                                    email = userInfo.email,
                                    phone = userInfo.phone,
                                    avatarBucketName = userInfo.bucketName,
                                    avatarObjectKey = userInfo.fileName
                                )
                            )
                        } else {
                            // A successful reply without a profile or uid removes the stored row.
                            getUserRepository().deleteUser(uid)
                        }
                    }

                    else -> {
                        // On a failed call the database row is deleted too, so the next
                        // getUserInfoAsync goes to the network.
                        getUserRepository().deleteUser(uid)
                    }
                }
            } else {
                // Only users already cached are patched here; a missing entry is not created. For
                // example, name "A" with the other two null replaces the name and keeps both
                // avatar fields.
                var userInfo = userList.get(uid)
                if (userInfo != null) {
                    userInfo = userInfo.copy(
                        name = name ?: userInfo.name,
                        avatarBucketName = bucketName ?: userInfo.avatarBucketName,
                        avatarObjectKey = objectKey ?: userInfo.avatarObjectKey
                    )
                    userList.put(uid, userInfo)
                }
                // update user in db
                var userinfohaspeople = getUserRepository().queryUser(uid)
                // The database row is patched the same way, and only if it already exists.
                if (userinfohaspeople != null) {
                    userinfohaspeople = userinfohaspeople.copy(
                        name = name ?: userinfohaspeople.name,
                        avatarBucketName = bucketName ?: userinfohaspeople.avatarBucketName,
                        avatarObjectKey = objectKey ?: userinfohaspeople.avatarObjectKey
                    )
                    getUserRepository().insertUser(userinfohaspeople)
                }
            }
        }
    }

}
