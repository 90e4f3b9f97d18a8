/*
 * A Moshi qualifier, kept at runtime so Moshi can match adapters to it by reflection.
 */
package com.ixlevel.whochat.network.http.moshi

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class JsonText
