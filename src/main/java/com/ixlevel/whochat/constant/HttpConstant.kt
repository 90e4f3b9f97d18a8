/*
 * Holds two base URL strings and a compile-time needToken flag set to false.
 */
package com.ixlevel.whochat.constant

object HttpConstant {
    const val BASE_URL = "https://api.chatservice.example/"
    const val AI_UPLOAD_IMAGE = "https://upload.chatservice.example/"
    const val needToken = false
}
