/*
 * Handles querying and publishing moments by passing each request object unchanged to MomentApi
 * inside apiHanlder, so callers get a NetworkResult instead of the raw API response.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.network.dto.PublishMomentParam
import com.ixlevel.whochat.data.network.dto.QueryMomentParam
import com.ixlevel.whochat.data.network.response.QueryMomentResp
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.network.http.api.MomentApi
import com.ixlevel.whochat.network.http.handler.apiHanlder

class MomentRepositoryImpl(private val momentApi: MomentApi) : MomentRepository {


    override suspend fun queryMomentList(data: QueryMomentParam): NetworkResult<QueryMomentResp> =
        apiHanlder {
            momentApi.queryMomentList(data)
        }


    /**
     * Publishing yields NetworkResult<Any>, so callers get no typed payload back from this path.
     */
    override suspend fun publishMoment(data: PublishMomentParam): NetworkResult<Any> = apiHanlder {
        momentApi.publishMoment(data)
    }

}
