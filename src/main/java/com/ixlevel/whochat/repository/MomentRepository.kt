/*
 * Declares the network calls for moments: publishing one from a PublishMomentParam and querying a
 * list with a QueryMomentParam, each result wrapped in NetworkResult.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.network.dto.PublishMomentParam
import com.ixlevel.whochat.data.network.dto.QueryMomentParam
import com.ixlevel.whochat.data.network.response.QueryMomentResp
import com.ixlevel.whochat.network.http.NetworkResult

interface MomentRepository {

    suspend fun publishMoment(data: PublishMomentParam): NetworkResult<Any>

    suspend fun queryMomentList(data: QueryMomentParam): NetworkResult<QueryMomentResp>

}
