/*
 * Implements ReportRepository by turning each call into exactly one ReportApi request run inside
 * apiHanlder, which produces the NetworkResult the interface promises. Report fields are packed
 * into ReportParam and single user ids into ShieldingParam. No state is kept between calls.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.network.dto.ReportParam
import com.ixlevel.whochat.data.network.dto.ShieldingParam
import com.ixlevel.whochat.data.network.response.ClassifyBean
import com.ixlevel.whochat.data.network.response.ReportFeedBackBean
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.network.http.api.ReportApi
import com.ixlevel.whochat.network.http.handler.apiHanlder

class ReportRepositoryImpl(val api: ReportApi) : ReportRepository {

    override suspend fun report(
        classify: String,
        subClassify: String,
        content: String,
        images: List<String>,
        target: String,
        targetType: String
    ): NetworkResult<String> = apiHanlder {
        // ReportParam is built by position in a different order from this method's parameters,
        // with images moved last; changing either order can silently swap same-typed String
        // fields.
        api.report(ReportParam(classify, subClassify, content, target, targetType, images))
    }

    /**
     * Report feedback is read through the api's blackList call, keyed by the given sid.
     */
    override suspend fun getReport(sid: String): NetworkResult<List<ReportFeedBackBean>> =
        apiHanlder { api.blackList(sid) }

    override suspend fun getReportClassifyList(): NetworkResult<List<ClassifyBean>> = apiHanlder {
        api.classifyList()
    }

    override suspend fun shieldingUser(uid: String): NetworkResult<String> = apiHanlder {
        api.shieldingUser(ShieldingParam(uid))
    }

    override suspend fun cancelShieldingUser(uid: String): NetworkResult<String> = apiHanlder {
        api.cancelShieldingUser(ShieldingParam(uid))
    }

    override suspend fun getShieldingList(sid: String): NetworkResult<List<String>> = apiHanlder {
        api.getShieldingList(sid)
    }
}
