package com.ixlevel.whochat.imkit.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale

object FileTypeUtils {

    /**
     * A view intent for the file, typed by the suffix of fileName. Null when the suffix has no
     * known MIME type.
     */
    fun getOpenFileIntent(context: Context, fileName: String, uri: Uri): Intent? {
        val mimeType = getMimeType(fileName) ?: return null
        return Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
        }
    }

    /**
     * The local file is handed out through PictureFileProvider, since other apps cannot open a
     * file:// uri.
     */
    fun getOpenFileIntent(context: Context, fileName: String, path: String): Intent? {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.pictureprovider", File(path))
        return getOpenFileIntent(context, fileName, uri)
    }

    private fun getMimeType(fileName: String): String? {
        val suffix = fileName.substringAfterLast('.', "").lowercase(Locale.getDefault())
        if (suffix.isEmpty()) {
            return null
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix)
    }
}
