/*
 * Carries five required String fields; none is nullable or has a default.
 */
package com.ixlevel.whochat.data.network.dto

data class UserHeadImageParam(
    val uid: String,
    val bucketName: String,
    val fileName: String,
    val fileType: String,
    val name: String
)
