/*
 * Declares endpoints for blocking and unblocking users, listing blocked uids, listing the user's
 * submitted feedback, listing feedback categories and submitting a report.
 */
package com.ixlevel.whochat.network.http.api

import com.ixlevel.whochat.data.network.dto.ReportParam
import com.ixlevel.whochat.data.network.dto.ShieldingParam
import com.ixlevel.whochat.data.network.response.BaseResponse
import com.ixlevel.whochat.data.network.response.ClassifyBean
import com.ixlevel.whochat.data.network.response.ReportFeedBackBean
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * getShieldingList and blackList identify the caller only through the SID header and send no body,
 * and classifyList takes no input at all. shieldingUser and cancelShieldingUser post the same
 * ShieldingParam and differ only by path.
 */
interface ReportApi {

    ////拉黑
    @POST("api/uc/userRelationship/shielding")
    suspend fun shieldingUser(@Body body: ShieldingParam):Response<BaseResponse<String>>

    ////取消拉黑
    @POST("api/uc/userRelationship/cancel-Shielding")
    suspend fun cancelShieldingUser(@Body body: ShieldingParam):Response<BaseResponse<String>>

    ////查询拉黑列表的用户uid(查询当前登录用户下的 拉到列表)
    @POST("api/uc/userRelationship/get")
    suspend fun getShieldingList(@Header("SID") sid: String):Response<BaseResponse<List<String>>>

    //根据用户uid查询(查询当前登录用户下的 feedback List)
    @POST("api/uc/complaintFeedback/listByUid")
    suspend fun blackList(@Header("SID") sid: String):Response<BaseResponse<List<ReportFeedBackBean>>>


    //FeedBack classify(查询 feedback 的类别的 列表)
    @POST("api/uc/complaintFeedback/classifyList")
    suspend fun classifyList():Response<BaseResponse<List<ClassifyBean>>>

    ///FeedBack submit 提交
    @POST("api/uc/complaintFeedback/submit")
    suspend fun report(@Body body: ReportParam): Response<BaseResponse<String>>

}
