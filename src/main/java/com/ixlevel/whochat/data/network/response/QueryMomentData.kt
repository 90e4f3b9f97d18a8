/*
 * Holds one post from a response; only postId and userId cannot be null.
 */
package com.ixlevel.whochat.data.network.response

/**
 * privacyUids, totalComments and totalLikes are typed Any?, so callers must check their runtime
 * type before use.
 */
data class QueryMomentData(
    val commentList: List<Comment>?,
    val ctime: Long?,
    val imgs: List<String>?,
    val location: String?,
    val postId: String,
    val privacyType: String?,
    val privacyUids: Any?,
    val spaceId: String?,
    val text: String?,
    val totalComments: Any?,
    val totalLikes: Any?,
    val userId: String,
    val userName: String?,
    val bucketName: String?,
    val fileName: String?,
)
