/*
 * Holds one contact member as received, and converts it into a UserInfo.
 */
package com.ixlevel.whochat.data.network.response

import com.ixlevel.whochat.imlib.model.UserInfo

/**
 * Description : 成员
 */
data class ContactMemberData(
    val uid: String,
    val bucketName: String?,
    val email: String?,
    val fileName: String?,
    val name: String?,
    val phone: String?,
    //获取头像的url
    val profileUrl: String?
) {
    companion object {
        /**
         * Copies uid, name, email, phone, bucketName and fileName in that order, and leaves
         * profileUrl out.
         */
        fun trans2UserInfo(data: ContactMemberData) = with(data) { UserInfo(uid, name, email, phone, bucketName, fileName) }
    }
}
