/*
 * Stores an org.json JSONObject as its text form and parses it back; malformed stored text makes
 * the JSONObject constructor throw JSONException.
 */
package com.ixlevel.whochat.data.local.converter

import androidx.room.TypeConverter
import org.json.JSONObject

class JsonConverters {

    @TypeConverter
    fun jsonToString(value: JSONObject?): String? {
        return value?.toString()
    }

    @TypeConverter
    fun stringToJson(json: String?): JSONObject? {
        return json?.let { JSONObject(it) }
    }

}
