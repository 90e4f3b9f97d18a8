/*
 * Describes one comment whose fields are mostly nullable; only commentId, spaceId and userId are
 * non-null.
 */
package com.ixlevel.whochat.data.network.response

/**
 * subList holds values of this same type, so replies can nest to any depth.
 */
data class Comment(
    val commentId: String,
    val content: String?,
    val ctime: Long?,
    val postId: String?,
    val replayUid: String?,
    val replayUserName: String?,
    val replyCommentId: String?,
    val spaceId: String,
    val subList: List<Comment>?,
    val totalLikes: Any?,
    val userId: String,
    val userName: String?,

    val bucketName: String?,
    val fileName: String?
)
