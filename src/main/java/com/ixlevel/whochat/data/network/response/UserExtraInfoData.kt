/*
 * Carries two nullable strings with no defaults, so callers must pass both, even as null.
 */
package com.ixlevel.whochat.data.network.response

data class UserExtraInfoData(
    val jobLevel: String?,
    val empCode: String?
)
