/*
 * Declares contact endpoints: space members, friend profiles, user info, the address-book
 * directory tree, one directory's details and members, and contact search. Only loadFriendsBySpace
 * is a GET with a query parameter. Every other call posts a Moshi-serialized parameter object as
 * JSON, to paths relative to the Retrofit base URL.
 */
package com.ixlevel.whochat.network.http.api

import com.ixlevel.whochat.data.network.dto.AddressBookTreeParam
import com.ixlevel.whochat.data.network.dto.ContactMemberParam
import com.ixlevel.whochat.data.network.dto.FriendsData
import com.ixlevel.whochat.data.network.dto.FriendsProfileData
import com.ixlevel.whochat.data.network.dto.FriendsProfileParam
import com.ixlevel.whochat.data.network.dto.SearchContactParam
import com.ixlevel.whochat.data.network.dto.StructuretInfoParam
import com.ixlevel.whochat.data.network.dto.UserInfoParam
import com.ixlevel.whochat.data.network.response.AddressBookTreeData
import com.ixlevel.whochat.data.network.response.BaseResponse
import com.ixlevel.whochat.data.network.response.ContactMemberData
import com.ixlevel.whochat.data.network.response.StructurePartInfoData
import com.ixlevel.whochat.data.network.response.UserInfoData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each method returns Response, so a non-2xx reply arrives without an exception and its body is
 * null. Callers must check isSuccessful before reading BaseResponse. Connection failures still
 * throw IOException from the suspend call.
 */
interface FriendsApi {

    /**
     * 获取空间成员
     */
    @GET("api/uc/space/user/list")
    suspend fun loadFriendsBySpace(@Query("spaceId") spaceId: String): Response<BaseResponse<FriendsData>>

    /**
     * 获取好友资料
     */
    @POST("api/uc/user/friends/profile")
    suspend fun loadFriendsProfile(@Body data: FriendsProfileParam): Response<BaseResponse<FriendsProfileData>>

    /**
     * 加载用户信息
     */
    @POST("api/uc/user/info")
    suspend fun loadUserInfo(@Body data: UserInfoParam): Response<BaseResponse<UserInfoData>>

    /**
     * 加载目录结构
     */
    @POST("api/uc/address/book/structure/info")
    suspend fun loadStructureInfo(@Body data: StructuretInfoParam): Response<BaseResponse<StructurePartInfoData>>

    /**
     * 加载成员
     */
    @POST("api/uc/address/book/structure/member")
    suspend fun loadContactMember(@Body data: ContactMemberParam): Response<BaseResponse<List<ContactMemberData>>>

    /**
     * 加载通讯录目录树
     */
    @POST("api/uc/address/book/structureTree")
    suspend fun loadAddressBookTree(@Body data: AddressBookTreeParam): Response<BaseResponse<List<AddressBookTreeData>>>

    /**
     * 通讯录搜索
     */
    @POST("api/uc/user/list/search")
    suspend fun searchContact(@Body data: SearchContactParam): Response<BaseResponse<List<ContactMemberData>>>

}
