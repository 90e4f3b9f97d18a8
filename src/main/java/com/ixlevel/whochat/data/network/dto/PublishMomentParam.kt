/*
 * Bundles a moment's text, image list, location and privacy type as immutable values.
 */
package com.ixlevel.whochat.data.network.dto

data class PublishMomentParam(
    val spaceId: String,
    val userId: String,
    val privacyType: String,
    val text: String,
    val imgs: List<String>,
    val location: String
)
