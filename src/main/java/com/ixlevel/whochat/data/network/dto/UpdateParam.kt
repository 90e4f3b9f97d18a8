/*
 * Pairs a non-null appId with an Int orderNum; both are required.
 */
package com.ixlevel.whochat.data.network.dto

data class UpdateParam(
    val appId: String,
    val orderNum: Int
)
