package com.ixlevel.whochat.imlib.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object FileUtils {

    data class FileInfo(val name: String, val size: Long)

    /**
     * Name and size of the file behind uri: from the content resolver for a content uri, else from
     * the file at the uri's path. Unknown values are "" and 0.
     */
    fun getFileInfoByUri(context: Context, uri: Uri): FileInfo {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(
                uri,
                arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    val name = if (nameIndex >= 0) cursor.getString(nameIndex) else null
                    val size = if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) cursor.getLong(sizeIndex) else 0L
                    return FileInfo(name ?: uri.lastPathSegment ?: "", size)
                }
            }
            return FileInfo(uri.lastPathSegment ?: "", 0L)
        }
        val file = File(uri.path ?: "")
        return FileInfo(file.name, file.length())
    }
}
