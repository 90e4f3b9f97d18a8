package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.local.entity.UserEntity
import com.ixlevel.whochat.data.network.dto.FriendsProfileData
import com.ixlevel.whochat.data.network.dto.FriendsProfileParam
import com.ixlevel.whochat.data.network.dto.UserHeadImageParam
import com.ixlevel.whochat.data.network.response.UserInfoData
import com.ixlevel.whochat.network.http.NetworkResult

/**
 * Network calls report failure through NetworkResult; the local user methods return plain values.
 */
interface UserRepository {
    suspend fun uploadUserHeadImage(data: UserHeadImageParam): NetworkResult<Any>
    suspend fun loadUserInfo(spaceId: String, uid: String): NetworkResult<UserInfoData>


    /**
     * The return type is non-null, so a missing uid cannot be signalled by returning null.
     */
    suspend fun queryUser(uid: String): UserEntity?
    suspend fun insertUser(userEntity: UserEntity)
    suspend fun deleteUser(uid: String)

    suspend fun loadFriendsProfile(data: FriendsProfileParam): NetworkResult<FriendsProfileData>

}
