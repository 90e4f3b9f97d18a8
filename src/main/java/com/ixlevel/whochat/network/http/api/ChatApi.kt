/*
 * Declares group-chat endpoints for listing, creating, inspecting, adding to, kicking from,
 * leaving and dismissing groups, plus message history. All paths are relative, so the host comes
 * from the Retrofit instance used to create the service.
 */
package com.ixlevel.whochat.network.http.api

import com.ixlevel.whochat.data.network.dto.AddSessionMembersParam
import com.ixlevel.whochat.data.network.dto.CreateGroupParam
import com.ixlevel.whochat.data.network.dto.FetchGroupSessionListParam
import com.ixlevel.whochat.data.network.dto.KickSessionMembersParam
import com.ixlevel.whochat.data.network.dto.LoadHistoryParam
import com.ixlevel.whochat.data.network.dto.UpdateSessionParam
import com.ixlevel.whochat.data.network.response.BaseResponse
import com.ixlevel.whochat.data.network.response.GroupRespData
import com.ixlevel.whochat.data.network.response.GroupSessionResp
import com.ixlevel.whochat.data.network.response.LoadHistoryResp
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Most methods return Response, which hands non-2xx replies back without throwing.
 * loadHistoryMessage returns BaseResponse directly, so Retrofit throws HttpException on a non-2xx
 * reply and the caller must catch it. Network failures throw IOException in both cases.
 */
interface ChatApi {

    /**
     * 获取群聊会话
     */
    @POST("api/uc/group/list")
    suspend fun fetchGroupSessionList(@Body data: FetchGroupSessionListParam): Response<BaseResponse<List<GroupSessionResp>>>

    /**
     * 加载群组信息
     */
    @GET("api/uc/group/info")
    suspend fun getGroupInfo(@Query("gid") gid: String): Response<BaseResponse<GroupRespData>>

    /**
     * 获取历史消息
     */
    @POST("api/uc/message/history")
    suspend fun loadHistoryMessage(@Body data: LoadHistoryParam): BaseResponse<LoadHistoryResp>

    /**
     * 创建群组
     */
    @POST("api/uc/group/create")
    suspend fun createGroupSession(@Body data: CreateGroupParam):Response<BaseResponse<GroupRespData>>

    /**
     * 踢出成员
     */
    @POST("api/uc/group/kickout")
    suspend fun kickSessionMembers(@Body data: KickSessionMembersParam):Response<BaseResponse<Any>>

    /**
     * 邀请入群
     */
    @POST("api/uc/group/add")
    suspend fun addSessionMembers(@Body data: AddSessionMembersParam):Response<BaseResponse<Any>>

    /**
     * 主动退群
     */
    @POST("api/uc/group/leave")
    suspend fun exitGroupSession(@Body data: UpdateSessionParam): Response<BaseResponse<Any>>

    /**
     * Takes the same UpdateSessionParam body as exitGroupSession, so only the path tells
     * dismissing apart from leaving.
     */
    @POST("api/uc/group/dismiss")
    suspend fun disbandGroupSession(@Body data: UpdateSessionParam): Response<BaseResponse<Any>>

}
