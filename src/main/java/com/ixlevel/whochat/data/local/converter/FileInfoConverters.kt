/*
 * Lets Room keep a list of MessageEntity.FileInfo in one text column by writing it as a JSON array
 * with Moshi and parsing it back. Both directions build the same List<FileInfo> adapter.
 */
package com.ixlevel.whochat.data.local.converter

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.ixlevel.whochat.data.local.entity.MessageEntity
import org.koin.java.KoinJavaComponent.inject

class FileInfoConverters {

    /**
     * Resolved lazily from Koin on first access, so Koin must hold a Moshi definition before the
     * first conversion runs.
     */
    private val moshi: Moshi by inject(Moshi::class.java)

    @TypeConverter
    fun jsonToString(list: List<MessageEntity.FileInfo>?): String? {
        if(list == null) {
            return null
        }
        val type = Types.newParameterizedType(List::class.java, MessageEntity.FileInfo::class.java)
        val adapter = moshi.adapter<List<MessageEntity.FileInfo>>(type)
        return adapter.toJson(list)
    }

    @TypeConverter
    fun stringToJson(json: String?): List<MessageEntity.FileInfo>? {
        // Null and empty text both read back as a null list, while a stored empty list was written
        // as "[]" and reads back empty.
        if(json.isNullOrEmpty()) {
            return null
        }
        val type = Types.newParameterizedType(List::class.java, MessageEntity.FileInfo::class.java)
        val adapter = moshi.adapter<List<MessageEntity.FileInfo>>(type)
        return adapter.fromJson(json)
    }

}
