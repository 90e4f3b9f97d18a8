/*
 * Holds access credentials, an endpoint, bucket settings and an expiry date kept as a plain
 * String.
 */
package com.ixlevel.whochat.data.network.dto

data class STSTokenData(
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val endpoint: String,
    val bucketConf: BucketConf, //桶相关配置
    val expireDate: String
)
