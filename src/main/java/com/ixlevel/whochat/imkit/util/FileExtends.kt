/*
 * Path-string helpers that check, size, delete and measure local files, plus MD5 hashing of
 * strings and Uris and a suffix lookup that maps a file name to a drawable icon. Most helpers take
 * the path as the receiver String and build a new File from it on each call, so nothing is cached
 * between calls. getFileTypeResId walks suffix arrays from resources in a fixed order through
 * checkSuffix and returns the first match. Both md5 functions return an empty string, rather than
 * throwing, for the failures they catch.
 */
package com.ixlevel.whochat.imkit.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imlib.util.FileUtils
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * Null, empty, missing and zero-length paths all count as invalid, so an existing but empty file
 * returns false.
 */
fun String?.checkFile(): Boolean {
    if (this == null || this.isEmpty()) {
        return false
    }
    val file = File(this)
    return file.exists() && file.length() > 0
}

@JvmName("checkFilePath")
fun checkFile(path: String?): Boolean = path.checkFile()

/**
 * Only checks that the string is non-null and non-empty; it does not parse or resolve the Uri.
 */
fun String?.checkUri(): Boolean {
    return !(this == null || this.isEmpty())
}

/**
 * Integer division truncates, so a 1500-byte file yields "1". A missing file yields "0" because
 * File.length returns 0 for it.
 */
fun String.getFileLengthKB(): String {
    return (File(this).length() / 1024).toString()
}

/**
 * Divides by 1024 twice and truncates each time, so anything under 1048576 bytes reports "0".
 */
fun String.getFileLengthMB(): String {
    return (File(this).length() / 1024 / 1024).toString()
}

/**
 * Exceptions are caught and printed, and the result of delete is ignored, so callers get no signal
 * when the file stays.
 */
fun String?.deleteFileIfExist() {
    try {
        if (!this.isNullOrEmpty()) {
            val imageFile = File(this)
            if (imageFile.exists()) {
                imageFile.delete()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * inJustDecodeBounds makes decodeFile read only the image bounds, filling outWidth and outHeight
 * without allocating pixels. The result is [width, height], and BitmapFactory sets these to -1
 * when the file cannot be decoded.
 */
fun String.getImagePixel(): IntArray {
    val resultArray = IntArray(2)
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(this, options)
    resultArray[0] = options.outWidth
    resultArray[1] = options.outHeight
    return resultArray
}

@OptIn(ExperimentalStdlibApi::class)
@Throws(NoSuchAlgorithmException::class)
public fun Uri.md5(context: Context): String {
    val md5 = MessageDigest.getInstance("MD5")
    var inputStream: InputStream? = null
    return if (ContentResolver.SCHEME_CONTENT == this.scheme) {
        var buffer = ByteArray(1024)
        try {
            inputStream = context.contentResolver.openInputStream(this)!!
            var numRead = 0
            // read returns how many bytes it put in the buffer, or -1 at end of stream. Only that
            // many bytes go to the digest, so stale bytes from an earlier chunk never enter a
            // short final chunk.
            while (inputStream!!.read(buffer).also { numRead = it } != -1) {
                md5.update(buffer, 0, numRead)
            }
            inputStream!!.close()
            // The buffer variable is reused to hold the 16-byte digest before hex encoding.
            buffer = md5.digest()
            buffer.toHexString()
        } catch (e: Exception) {
            e.printStackTrace()
            // Closing here keeps a stream opened before the error from staying open; a failure to
            // close is only logged.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                Log.e("File", "md5: Exception!", e)
            }
            ""
        }
    } else {
        try {
            // Not a content uri: hash the file name instead of the content
            val fileInfo = FileUtils.getFileInfoByUri(
                IMCenter.getInstance().context,
                this
            )
            md5.digest(fileInfo.name.toByteArray()).toHexString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}

/**
 * Produces lowercase hex, zero-padded per byte, so any non-empty input gives 32 characters. Empty
 * input returns "" without hashing.
 */
fun md5(string: String): String {
    if (TextUtils.isEmpty(string)) {
        return ""
    }
    var md5: MessageDigest? = null;
    try {
        md5 = MessageDigest.getInstance("MD5")
        val bytes = md5.digest(string.toByteArray())
        var result = ""
        for (byte in bytes) {
            // Masking with 0xFF maps signed bytes to 0–255. For example, byte -1 becomes "ff"
            // rather than "ffffffff", and 0x0A becomes "a", which is padded to "0a" below.
            var temp = Integer.toHexString(byte.toInt().and(0xFF))
            if (temp.length == 1) {
                temp = "0$temp"
            }
            result += temp
        }
        return result
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return ""
}

/**
 * Checks categories in a fixed order (image, text, video, audio, word, excel, ppt, apk) and
 * returns the first match's icon, so a suffix listed in two arrays gets the earlier category. With
 * no match, the unknown icon is kept.
 */
fun getFileTypeResId(context: Context, fileName: String): Int {
    var fileType = R.drawable.icon_file_unknown
    //图片后缀
    val imgFileSuffix =
        context.resources.getStringArray(R.array.im_image_file_suffix)
    if (fileName.checkSuffix(imgFileSuffix)) { //图片
        fileType = R.drawable.icon_file_png
        return fileType
    }
    //文本文件后缀
    val txtFileSuffix =
        context.resources.getStringArray(R.array.im_file_file_suffix)
    if (fileName.checkSuffix(txtFileSuffix)) { //文本文件
        fileType = R.drawable.icon_file_file
        return fileType
    }
    //视频文件后缀
    val videoFileSuffix =
        context.resources.getStringArray(R.array.im_video_file_suffix)
    if (fileName.checkSuffix(videoFileSuffix)) { //视频文件
        fileType = R.drawable.icon_file_video
        return fileType
    }
    //音频文件后缀
    val audioFileSuffix =
        context.resources.getStringArray(R.array.im_audio_file_suffix)
    if (fileName.checkSuffix(audioFileSuffix)) { //音频文件
        fileType = R.drawable.icon_file_mp3
        return fileType
    }
    //word文档文件后缀
    val wordFileSuffix =
        context.resources.getStringArray(R.array.im_word_file_suffix)
    if (fileName.checkSuffix(wordFileSuffix)) { //word文档
        fileType = R.drawable.icon_file_word
        return fileType
    }
    //excel文件后缀
    val excelFileSuffix =
        context.resources.getStringArray(R.array.im_excel_file_suffix)
    if (fileName.checkSuffix(excelFileSuffix)) { //excel文档
        fileType = R.drawable.icon_file_exel
        return fileType
    }
    //ppt文件后缀
    val pptFileSuffix =
        context.resources.getStringArray(R.array.im_ppt_file_suffix)
    if (fileName.checkSuffix(pptFileSuffix)) { //ppt文档
        fileType = R.drawable.icon_file_ppt
        return fileType
    }
    //apk文件后缀
    val apkFileSuffix =
        context.resources.getStringArray(R.array.im_apk_file_suffix)
    if (fileName.checkSuffix(apkFileSuffix)) { //apk安装包
        fileType = R.drawable.icon_file_apk
        return fileType
    }

    return fileType
}

/**
 * Only the file name is lowercased, so suffix entries must be lowercase to match. For example,
 * "Photo.JPG" matches "jpg" but not "JPG". An empty array gives false.
 */
fun String.checkSuffix(fileSuffix: Array<String>): Boolean {
    var isFileMatch = false
    for (suffix in fileSuffix) {
        if (this.lowercase(Locale.getDefault()).endsWith(suffix)) {
            isFileMatch = true
            break
        }
    }
    return isFileMatch
}
