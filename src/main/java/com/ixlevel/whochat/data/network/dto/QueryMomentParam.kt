/*
 * Carries a moment query's view type and paging, all passed as strings rather than numbers.
 */
package com.ixlevel.whochat.data.network.dto

data class QueryMomentParam(
    val spaceId: String,
    val userId: String,
    val viewType: String,
    val page: String,
    val pageSize: String
)
