/*
 * Carries a message to send through IMSocketFlow. It can hold an OSS upload progress callback and
 * a callback for the send's outcome.
 */
package com.ixlevel.whochat.imlib.event

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.ixlevel.whochat.imlib.ISendMessageCallback
import com.ixlevel.whochat.imlib.model.Message

data class MessageEvent(
    val message: Message? = null,
    val ossProgressCallback: OSSProgressCallback<PutObjectRequest>? = null,
    val sendMessageCallback: ISendMessageCallback?,
)
