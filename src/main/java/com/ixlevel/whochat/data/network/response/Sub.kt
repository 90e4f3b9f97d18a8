/*
 * Holds one comment-like record with reply target, author and optional file location; subList and
 * totalLikes are untyped Any.
 */
package com.ixlevel.whochat.data.network.response

data class Sub(
    val commentId: String,
    val content: String,
    val ctime: Long,
    val postId: String,
    val replayUid: String,
    val replayUserName: String,
    val replyCommentId: String,
    val spaceId: String,
    val subList: Any,
    val totalLikes: Any,
    val userId: String,
    val userName: String?,
    val bucketName : String?,
    val fileName: String?
)
