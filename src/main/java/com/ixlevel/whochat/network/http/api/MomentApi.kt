/*
 * Declares endpoints to publish a moment post and to query the moment list, each sending a JSON
 * parameter object.
 */
package com.ixlevel.whochat.network.http.api

import com.ixlevel.whochat.data.network.dto.PublishMomentParam
import com.ixlevel.whochat.data.network.dto.QueryMomentParam
import com.ixlevel.whochat.data.network.response.BaseResponse
import com.ixlevel.whochat.data.network.response.QueryMomentResp
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * publishMoment returns BaseResponse<Any>, so Moshi parses its data into whatever generic value
 * the JSON holds.
 */
interface MomentApi {

    /**
     * 发布朋友圈
     */
    @POST("api/uc/post/create")
    suspend fun publishMoment(@Body data: PublishMomentParam): Response<BaseResponse<Any>>

    //查询朋友圈
    @POST("api/uc/post/query")
    suspend fun queryMomentList(@Body data: QueryMomentParam): Response<BaseResponse<QueryMomentResp>>

}
