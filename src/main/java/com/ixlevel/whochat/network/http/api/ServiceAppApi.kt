/*
 * Declares the Retrofit endpoints for a space's app catalog, the user's own app list and the
 * address book. Each suspend function sends one request and returns the raw Retrofit Response
 * around a BaseResponse envelope. That shape matches the parameter of apiHanlder, which turns it
 * into a NetworkResult. GET calls take a spaceId as a query parameter. POST calls carry their
 * input as a JSON body DTO.
 */
package com.ixlevel.whochat.network.http.api

import com.ixlevel.whochat.data.network.dto.AddUseAppParam
import com.ixlevel.whochat.data.network.dto.AddressBookTreeParam
import com.ixlevel.whochat.data.network.dto.ContactMemberParam
import com.ixlevel.whochat.data.network.dto.FriendsData
import com.ixlevel.whochat.data.network.dto.FriendsProfileData
import com.ixlevel.whochat.data.network.dto.FriendsProfileParam
import com.ixlevel.whochat.data.network.dto.RemoveAppParam
import com.ixlevel.whochat.data.network.dto.SearchContactParam
import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData
import com.ixlevel.whochat.data.network.dto.StructuretInfoParam
import com.ixlevel.whochat.data.network.dto.UpdateListParam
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

interface ServiceAppApi {

    @GET("api/app/front/listAppTree")
    suspend fun fetchAppTree(
        @Query("spaceId")spaceId:String,
        @Query("query")query:String?
    ): Response<BaseResponse<List<ServiceAppTreeData>>>


    /**
     * Returns the nested ServiceAppTreeData.AppData entries as a flat list, not whole tree nodes.
     */
    @GET("api/myApp/front/list")
    suspend fun fetchUsedApp(@Query("spaceId")spaceId:String
    ): Response<BaseResponse<List<ServiceAppTreeData.AppData>>>

    @POST("api/myApp/front/updateList")
    suspend fun updateList(@Body data: UpdateListParam
    ): Response<BaseResponse<String>>


    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segments in the base URL, unlike the relative paths used elsewhere here. removeUseApp below
     * resolves the same way.
     */
    @POST("/api/myApp/front/add")
    suspend fun addUsedApp(@Body data: AddUseAppParam
    ): Response<BaseResponse<String>>

    @POST("/api/myApp/front/delete")
    suspend fun removeUseApp(@Body data: RemoveAppParam
    ): Response<BaseResponse<String>>


    /**
     * Both appId and spaceId are non-null, so both always appear in the query, and the URL comes
     * back as the String payload.
     */
    @GET("api/app/front/getAppSsoUrl")
    suspend fun getAppSsoUrl(
        @Query("appId")appId: String,
        @Query("spaceId")spaceId: String,
    ): Response<BaseResponse<String>>

    @POST("api/uc/address/book/structureTree")
    suspend fun loadAddressBookTree(@Body data: AddressBookTreeParam
    ): Response<BaseResponse<List<AddressBookTreeData>>>


    /**
     * searchContact and loadContactMember decode into the same ContactMemberData element type.
     */
    @POST("api/uc/user/list/search")
    suspend fun searchContact(@Body data: SearchContactParam
    ): Response<BaseResponse<List<ContactMemberData>>>

    @POST("api/uc/address/book/structure/member")
    suspend fun loadContactMember(@Body data: ContactMemberParam
    ): Response<BaseResponse<List<ContactMemberData>>>


    /**
     * Same path and types as UserApi.loadFriendsProfile, so both interfaces reach one endpoint;
     * loadUserInfo below likewise matches UserApi.loadUserInfo.
     */
    @POST("api/uc/user/friends/profile")
    suspend fun loadFriendsProfile(@Body data: FriendsProfileParam
    ): Response<BaseResponse<FriendsProfileData>>


    @POST("api/uc/address/book/structure/info")
    suspend fun loadStructureInfo(@Body data: StructuretInfoParam
    ): Response<BaseResponse<StructurePartInfoData>>


    @POST("api/uc/user/info")
    suspend fun loadUserInfo(@Body data: UserInfoParam
    ): Response<BaseResponse<UserInfoData>>


    /**
     * Unlike the member lists above, this yields one FriendsData object rather than a list.
     */
    @GET("api/uc/space/user/list")
    suspend fun loadFriendsBySpace(@Query("spaceId")spaceId:String
    ): Response<BaseResponse<FriendsData>>


}
