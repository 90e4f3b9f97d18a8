/*
 * Request body that names an app by number and its space for the SSO URL.
 */
package com.ixlevel.whochat.data.network.dto

data class AppSsoUrlParam(
    val appId: Int,
    val spaceId: String,
)
