/*
 * versionCode is the only non-null field, and it is typed String rather than numeric.
 */
package com.ixlevel.whochat.data.network.dto

data class UpdateData(
    val downloadUrl: String?,
    val versionName: String?,
    val versionCode: String,
    val description: String?
)
