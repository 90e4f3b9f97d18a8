/*
 * Bucket configuration that wraps a single imBucket value.
 */
package com.ixlevel.whochat.data.network.dto

data class BucketConf(
    val imBucket: IMBucket,
)
