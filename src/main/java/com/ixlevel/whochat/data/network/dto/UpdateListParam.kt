/*
 * Groups a list of UpdateParam entries under one required spaceId.
 */
package com.ixlevel.whochat.data.network.dto

data class UpdateListParam(
    val myAppList: List<UpdateParam>,
    val spaceId: String
)
