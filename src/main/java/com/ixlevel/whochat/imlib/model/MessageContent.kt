/*
 * Base class for message payloads that keeps file metadata in a JSON object, extra, which is
 * created only when first written. Each put method calls checkExtra first, so the extra!! write
 * that follows cannot fail on null, then stores one key. Each getter reads its key back and gives
 * null when extra or the key is missing, except unit, which gives an empty string. putFileInfo
 * turns a byte count into a rounded number and a KB, MB or GB label and stores both. The is…Type
 * checks test which subclass the instance is.
 */
package com.ixlevel.whochat.imlib.model

import com.ixlevel.whochat.imlib.model.message.FileMessage
import com.ixlevel.whochat.imlib.model.message.ImageMessage
import com.ixlevel.whochat.imlib.model.message.VoiceMessage
import java.math.RoundingMode
import java.text.DecimalFormat

import org.json.JSONException
import org.json.JSONObject

abstract class MessageContent {
    var extra: JSONObject? = null

    open fun buildExtra(): JSONObject? {
        return null
    }

    protected fun checkExtra() {
        if (extra == null) {
            extra = JSONObject()
        }
    }

    fun putFileInfo(size: Long) {
        // Divides by 1024 at each step. For example, 1536 bytes becomes 1.5 with KB, and 2097152
        // bytes becomes 2 with MB.
        val fileSize = size.toDouble() / 1024
        if (fileSize < 1024) {
            putFileSize(format(fileSize))
            putUnit(FileUnit.KB.unit)
        } else {
            val fgSize = fileSize / 1024
            if (fgSize < 1024) {
                putFileSize(format(fgSize))
                putUnit(FileUnit.MB.unit)
            } else {
                val mSize = fgSize / 1024
                if (mSize < 1024) {
                    putFileSize(format(mSize))
                    putUnit(FileUnit.GB.unit)
                }
            }
        }
    }

    private fun format(size: Double): String {
        val df = DecimalFormat("0.##")
        // Rounds up to at most two decimals, so 1.001 becomes 1.01 and whole numbers show no
        // decimals. The decimal separator follows the default locale.
        df.roundingMode = RoundingMode.CEILING
        return df.format(size)
    }

    // 文件名称
    @Throws(JSONException::class)
    fun putName2Extra(name: String) {
        checkExtra()
        extra!!.put("name", name)
    }

    // 文件名称
    val nameFromExtra: String? get() {
        return extra?.opt("name")?.toString()
    }

    // 文件大小
    fun putFileSize(size: String) {
        checkExtra()
        extra!!.put("size", size)
    }

    // 单位
    fun putUnit(unit: String) {
        checkExtra()
        extra!!.put("unit", unit)
    }

    // 桶的名称
    @Throws(JSONException::class)
    fun putBucket(bucket: String) {
        // Creates extra here if it does not exist yet.
        checkExtra()
        extra!!.put("bucket", bucket)
    }

    // 桶的名称
    val bucket: String? get() {
        return extra?.opt("bucket")?.toString()
    }

    // 对象名称
    @Throws(JSONException::class)
    fun putObjectKey(objectKey: String) {
        checkExtra()
        extra!!.put("objectKey", objectKey)
    }

    // 对象名称
    val objectKey: String? get() {
        return extra?.opt("objectKey")?.toString()
    }

    // 文件大小
    val size: String? get() {
        return extra?.opt("size")?.toString()
    }

    // 单位
    val unit: String get() {
        // Gives an empty string instead of null, so callers can append it directly.
        return extra?.opt("unit")?.toString() ?: ""
    }

    // 语音消息
    fun isAudioType(): Boolean {
        return this is VoiceMessage
    }

    // 图片消息
    fun isImageType(): Boolean {
        return this is ImageMessage
    }

    // 文件消息
    fun isFileType(): Boolean {
        return this is FileMessage
    }
}
