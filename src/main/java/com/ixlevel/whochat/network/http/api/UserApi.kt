/*
 * Declares endpoints for a friend's profile, the user's info and uploading a head image, each
 * returning a Retrofit Response around a BaseResponse envelope.
 */
package com.ixlevel.whochat.network.http.api

import com.ixlevel.whochat.data.network.dto.FriendsProfileData
import com.ixlevel.whochat.data.network.dto.FriendsProfileParam
import com.ixlevel.whochat.data.network.dto.UserHeadImageParam
import com.ixlevel.whochat.data.network.dto.UserInfoParam
import com.ixlevel.whochat.data.network.response.BaseResponse
import com.ixlevel.whochat.data.network.response.UserInfoData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface UserApi {
    /**
     * This one and loadUserInfo share path and types with the ServiceAppApi methods of the same
     * name.
     */
    @POST("api/uc/user/friends/profile")
    suspend fun loadFriendsProfile(@Body data: FriendsProfileParam
    ): Response<BaseResponse<FriendsProfileData>>

    @POST("api/uc/user/info")
    suspend fun loadUserInfo(@Body data: UserInfoParam
    ): Response<BaseResponse<UserInfoData>>

    @POST("api/uc/user/head/image")
    suspend fun uploadUserHeadImage(@Body data: UserHeadImageParam
    ): Response<BaseResponse<Any>>
}
