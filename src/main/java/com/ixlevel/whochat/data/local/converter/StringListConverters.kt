/*
 * Does the same Moshi round trip as the FileInfo converter, but for List<String>. A list becomes a
 * JSON array string and is parsed back through a List<String> adapter, with Moshi taken lazily
 * from Koin.
 */
package com.ixlevel.whochat.data.local.converter

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.koin.java.KoinJavaComponent.inject

class StringListConverters {

    private val moshi: Moshi by inject(Moshi::class.java)

    @TypeConverter
    fun jsonToString(list: List<String>?): String? {
        if(list == null) {
            return null
        }
        val type = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter = moshi.adapter<List<String>>(type)
        return adapter.toJson(list)
    }

    @TypeConverter
    fun stringToJson(json: String?): List<String>? {
        // Null and empty text both map to a null list, but an empty list is written as "[]" and so
        // comes back empty rather than null.
        if(json.isNullOrEmpty()) {
            return null
        }
        val type = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter = moshi.adapter<List<String>>(type)
        return adapter.fromJson(json)
    }

}
