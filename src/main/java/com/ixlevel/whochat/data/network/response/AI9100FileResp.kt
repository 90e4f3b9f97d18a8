/*
 * Carries the nullable name, reference name, file URL and thumbnail URL for one file.
 */
package com.ixlevel.whochat.data.network.response

data class AI9100FileResp(
    val fileName:String?,
    val referenceName:String?,
    val fileUrl:String?,
    val thumbnailUrl:String?
)
