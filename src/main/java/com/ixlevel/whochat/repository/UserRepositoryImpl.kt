/*
 * Combines remote user calls through UserApi with local user records through UserDao. Every
 * network call is wrapped in apiHanlder, so callers get a NetworkResult. A successful loadUserInfo
 * also pushes the returned profile into the shared UserInfo.instance cache. Upload and all DAO
 * calls run inside withContext(Dispatchers.IO).
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.local.dao.UserDao
import com.ixlevel.whochat.data.local.entity.UserEntity
import com.ixlevel.whochat.data.network.dto.FriendsProfileData
import com.ixlevel.whochat.data.network.dto.FriendsProfileParam
import com.ixlevel.whochat.data.network.dto.UserHeadImageParam
import com.ixlevel.whochat.data.network.dto.UserInfoParam
import com.ixlevel.whochat.data.network.response.UserInfoData
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.network.http.api.UserApi
import com.ixlevel.whochat.network.http.handler.apiHanlder
import com.ixlevel.whochat.store.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepositoryImpl(
    private val userApi: UserApi,
    private val userDao: UserDao
) : UserRepository {
    /**
     * The NetworkResult from apiHanlder is returned as is, with no caching and no dispatcher
     * switch in this method.
     */
    override suspend fun loadFriendsProfile(data: FriendsProfileParam): NetworkResult<FriendsProfileData> {
        return apiHanlder {
            userApi.loadFriendsProfile(data)
        }
    }

    override suspend fun loadUserInfo(spaceId: String, uid: String): NetworkResult<UserInfoData> {
        val result = apiHanlder {
            userApi.loadUserInfo(UserInfoParam(spaceId, uid))
        }
        // Only a Success updates the cache; failures skip this block and are returned unchanged.
        if (result is NetworkResult.Success) {
            // Refresh the cached contact data with the loaded profile
            result.data?.userProfile?.let {

                UserInfo.instance.updateContactData(it)
            }
        }
        // The same result is returned whether or not the cache was updated, including when data or
        // userProfile is null.
        return result
    }

    override suspend fun uploadUserHeadImage(data: UserHeadImageParam): NetworkResult<Any> {
        // The request is moved to Dispatchers.IO before apiHanlder runs it.
        return withContext(Dispatchers.IO){
            apiHanlder {
                userApi.uploadUserHeadImage(data)
            }
        }
    }


    /**
     * Gives null when findUser finds no record for this uid.
     */
    override suspend fun queryUser(uid: String): UserEntity? {
        return withContext(Dispatchers.IO){
            userDao.findUser(uid)
        }
    }

    /**
     * Suspends the caller until the DAO write finishes on the IO dispatcher.
     */
    override suspend fun insertUser(userEntity: UserEntity) {
        withContext(Dispatchers.IO){
            userDao.insertUser(userEntity)
        }
    }

    override suspend fun deleteUser(uid: String) {
        withContext(Dispatchers.IO){
            userDao.deleteUser(uid)
        }
    }
}
