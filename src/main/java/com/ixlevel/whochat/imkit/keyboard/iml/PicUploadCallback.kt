/*
 * Reports an image upload's start, its success with a URL and a flag, or its failure.
 */
package com.ixlevel.whochat.imkit.keyboard.iml

interface PicUploadCallback {
    fun onStart()
    fun onSuccess(cloudImageUrl: Any, isUploadSuccess: Boolean)
    fun onFail()
}
