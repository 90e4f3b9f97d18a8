/*
 * Declares endpoints for external contacts: listing, accepting requests, searching by phone or
 * email, inviting, listing invitations and deleting. Each call scopes itself to a space by passing
 * the space id in a header rather than in the body.
 */
package com.ixlevel.whochat.network.http.api

import com.ixlevel.whochat.data.network.dto.AddExternalContactParam
import com.ixlevel.whochat.data.network.dto.AgreeExternalContactParam
import com.ixlevel.whochat.data.network.dto.DelExternalContactParam
import com.ixlevel.whochat.data.network.response.BaseResponse
import com.ixlevel.whochat.data.network.response.ExternalMemberData
import com.ixlevel.whochat.data.network.response.ExternalMemberInviteData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Header names are case-insensitive in HTTP, so the mixed "sid" and "SID" annotations send the
 * same header. searchExternalContact also sends HID and always includes both the phone and email
 * query parameters, since neither is nullable. getExternalContactList is a POST with no body.
 */
interface ExternalContactApi {

    /**
     * 获取外部成员列表
     */
    @POST("api/uc/contact/list")
    suspend fun getExternalContactList(@Header("sid") spaceId: String): Response<BaseResponse<List<ExternalMemberData>>>

    /**
     * 同意外界联系人请求
     */
    @POST("api/uc/contact/accept")
    suspend fun agreeExternalContactRequest(@Header("sid") spaceId: String,@Body data: AgreeExternalContactParam): Response<BaseResponse<List<ExternalMemberData>>>

    /**
     * 根据手机号或邮箱搜索联系人
     */
    @GET("api/uc/contact/search")
    suspend fun searchExternalContact(@Header("HID") hid: String,@Header("SID") spaceId: String, @Query("phone") phone: String, @Query("email") email: String): Response<BaseResponse<List<ExternalMemberData>>>

    /**
     * 新增外界联系人
     */
    @POST("api/uc/contact/invite")
    suspend fun addExternalContact(@Header("SID") spaceId: String, @Body data: AddExternalContactParam): Response<BaseResponse<String>>

    /**
     * 获取外联人邀请列表
     */
    @GET("api/uc/contact/invite/list")
    suspend fun getExternalContactInviteList(@Header("SID") spaceId: String): Response<BaseResponse<List<ExternalMemberInviteData>>>

    /**
     * 删除外联人
     */
    @POST("api/uc/contact/del")
    suspend fun deleteExternalContact(@Header("sid") spaceId: String, @Body data: DelExternalContactParam): Response<BaseResponse<List<DelExternalContactParam>>>

}
