/*
 * Holds a user's fixed id, editable profile fields and avatar bucket and object key, plus two
 * marker string constants.
 */
package com.ixlevel.whochat.imlib.model

data class UserInfo(
    val uid: String,
    var name: String?,
    var email: String?,
    var phone: String?,
    var avatarBucketName: String?,
    var avatarObjectKey: String?
) {
    companion object {
        const val ADDUSERID = "-ADDUSERID-"
        const val REMOVEUSERID = "-REMOVEUSERID-"
    }
}
