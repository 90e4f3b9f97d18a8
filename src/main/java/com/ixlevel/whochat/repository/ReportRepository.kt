/*
 * Declares suspend operations for submitting reports, reading report feedback and classification
 * lists, and shielding or unshielding users; each result comes wrapped in NetworkResult.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.network.response.ClassifyBean
import com.ixlevel.whochat.data.network.response.ReportFeedBackBean
import com.ixlevel.whochat.network.http.NetworkResult

interface ReportRepository {
    /**
     * The four String parameters share one type, so callers must keep their order; images is
     * passed alongside them as a list of strings.
     */
    suspend fun report(
        classify: String,
        subClassify: String,
        content: String,
        images: List<String>,
        target: String,
        targetType: String
    ): NetworkResult<String>

    suspend fun getReport(sid: String): NetworkResult<List<ReportFeedBackBean>>

    suspend fun getReportClassifyList(): NetworkResult<List<ClassifyBean>>

    suspend fun shieldingUser(uid: String): NetworkResult<String>

    suspend fun cancelShieldingUser(uid: String): NetworkResult<String>

    /**
     * Shielded users come back as plain strings for the given sid.
     */
    suspend fun getShieldingList(sid: String): NetworkResult<List<String>>

}
