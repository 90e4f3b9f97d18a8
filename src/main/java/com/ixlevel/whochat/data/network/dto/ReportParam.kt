/*
 * Value holder for a report request, with every field required except attachList, which may be
 * null.
 */
package com.ixlevel.whochat.data.network.dto

data class ReportParam(
    val classify: String,
    val subClassify: String,
    val content: String,
    val target: String,
    val targetType: String,
    val attachList: List<String>?
)
