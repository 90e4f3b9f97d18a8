/*
 * Holds the five string fields of a conversation reply; all are non-null and none has a default.
 */
package com.ixlevel.whochat.data.network.response

data class BingConversationResponse(val message: String, val conversationId: String,
                                    val clientId: String, val conversationSignature: String,
                                    val conversationPath: String)
