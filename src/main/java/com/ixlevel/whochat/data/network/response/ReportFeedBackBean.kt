/*
 * Holds one report or feedback record with its category, subcategory, target, attachments and
 * status; every field is non-null.
 */
package com.ixlevel.whochat.data.network.response

data class ReportFeedBackBean(
    val attachList: List<String>,
    val classify: String,
    val content: String,
    val ctime: String,
    val id: Id,
    val mtime: String,
    val status: Int,
    val subClassify: String,
    val target: String,
    val targetType: String,
    val uid: String
)
