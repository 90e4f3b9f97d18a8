/*
 * Upload reply holding the blob URL returned by uploadAiImage9090.
 */
package com.ixlevel.whochat.network.http.api

data class Data(
    val blobUrl: String
)
