/*
 * Wraps one page of post records with its page number and page size, each of which may be null.
 */
package com.ixlevel.whochat.data.network.response

data class QueryMomentResp(
    val data: List<QueryMomentData>?,
    val page: Int?,
    val pageSize: Int?
)
