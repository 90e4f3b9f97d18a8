/*
 * Gathers device helpers: screen size read through a fragment's activity, file extension lookups,
 * copying a content URI into the cache directory, and Base64 encoding of a file.
 * fileFromContentUri resolves the extension first, then streams the content through the private
 * copy loop, and its result can be passed to convertImageFileToBase64.
 */
package com.ixlevel.whochat.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Base64OutputStream
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Get device screen width.
 */
val Fragment.screenWidth: Int
    get() {
        // API 30 and up read the window metrics bounds; older versions fill DisplayMetrics from
        // the default display. Both need the fragment attached, since requireActivity throws
        // otherwise.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics =
                this.requireActivity().getSystemService(WindowManager::class.java).currentWindowMetrics

            windowMetrics.bounds.width()
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            this.requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        }
    }

val Fragment.screenHeight: Int
    get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics =
                this.requireActivity().getSystemService(WindowManager::class.java).currentWindowMetrics

            windowMetrics.bounds.height()
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            this.requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
    }

fun getFileExtensionFromUri(context: Context, uri: Uri): String? {
    val contentResolver = context.contentResolver
    val mimeType = contentResolver.getType(uri)
    // Maps the MIME type the content resolver reports to an extension such as "png"; an unknown
    // type yields null.
    return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
}

fun getMimeType(path: String?): String? {
    // Returns the file extension MimeTypeMap extracts from the path.
    return MimeTypeMap.getFileExtensionFromUrl(path)
}

private fun copy(source: InputStream, target: OutputStream) {
    val buf = ByteArray(8192)
    var length: Int
    // A read of 0 or -1 ends the loop; each pass writes only the bytes actually read.
    while (source.read(buf).also { length = it } > 0) {
        target.write(buf, 0, length)
    }
}

fun fileFromContentUri(context: Context, contentUri: Uri): File {
    // Preparing Temp file name
    val fileExtension = getFileExtensionFromUri(context, contentUri)
    val fileName = "temp_file" + if (fileExtension != null) ".$fileExtension" else ""  // e.g. temp_file.png

    // Creating Temp file
    val tempFile = File(context.cacheDir, fileName)
    // createNewFile does nothing if the file already exists, and the output stream then overwrites
    // an earlier temp file of the same name.
    tempFile.createNewFile()
    try {
        FileOutputStream(tempFile).use { oStream ->
            val inputStream = context.contentResolver.openInputStream(contentUri)

            // A null stream from the resolver leaves the file empty.
            inputStream?.use {
                copy(inputStream, oStream)
            }
            oStream.flush()
        }
    } catch (e: Exception) {
        // Failures are only printed, and the file is returned anyway.
        e.printStackTrace()
    }
    return tempFile
}

fun convertImageFileToBase64(imageFile: File): String {
    return ByteArrayOutputStream().use { outputStream ->
        Base64OutputStream(outputStream, Base64.DEFAULT).use { base64FilterStream ->
            FileInputStream(imageFile).use { inputStream ->
                inputStream.copyTo(base64FilterStream)
            }
        }
        // Read only after the Base64 stream is closed so the final block is written
        outputStream.toString()
    }
}
