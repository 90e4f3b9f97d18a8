/*
 * Handles JSONObject values tagged @JsonText in both directions, returning them unchanged so the
 * actual JSON conversion is left to Moshi's plain JSONObject handling.
 */
package com.ixlevel.whochat.network.http.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.json.JSONObject

class JsonTextAdapter {
    @FromJson
    @JsonText
    fun fromJson(value: JSONObject): JSONObject {
        return value
    }

    @ToJson
    fun toJson(@JsonText value: JSONObject): JSONObject {
        return value
    }
}
