/*
 * Builds per-user storage paths of the form filesDir/uid/subdir and sizes chat image views. File
 * names join the bucket, with slashes turned into dashes, and the object key, with slashes
 * dropped, optionally after a "temp" prefix. The temp photo and voice creators make such a file,
 * and renameFile can move it to the unprefixed name. fixSize snaps an image's aspect ratio to the
 * configured message image rates, then scales it against two thirds of the screen width.
 */
package com.ixlevel.whochat.imkit.util

import android.content.Context
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.keyboard.util.getScreenWidth
import com.ixlevel.whochat.store.UserInfo
import java.io.File
import java.io.IOException

object ImageLoader {

    const val DIR_PHOTO = "photo"
    const val DIR_FILE = "file"

    /**
     * Computed on each read: it creates filesDir/uid/oss if absent and reads UserInfo.uid every
     * time, so the path follows the current user.
     */
    val ossFileDir: String
        get() {
            val dir = IMCenter.instance.context.filesDir.absolutePath + File.separator +
                    UserInfo.uid + File.separator + "oss"
            val dirFile = File(dir)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            return dir
        }

    const val DIR_VOICE = "voice"

    /**
     * Gives the same path as createLocalFilePath with DIR_PHOTO and createTemp false, but without
     * creating the directory; null when either part is null or empty.
     */
    fun getLocalPath(context: Context, bucket: String?, objKey: String?): String? {
        return if (bucket.isNullOrEmpty() || objKey.isNullOrEmpty()) {
            null
        } else {
            context.filesDir.absolutePath + File.separator +
                    UserInfo.uid + File.separator + DIR_PHOTO + File.separator + bucket.replace("/", "-") + objKey.replace("/", "")
        }
    }

    private fun createDirFile(dir: String): File {
        val richTextImageDir = IMCenter.instance.context.filesDir.absolutePath + File.separator +
                UserInfo.uid + File.separator + dir
        val dirFile = File(richTextImageDir)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        return dirFile
    }

    /**
     * For bucket "a/b" and key "x/y.jpg" with createTemp true, the name is "tempa-bxy.jpg".
     */
    fun createLocalFilePath(bucket: String, objKey: String, dir: String, createTemp: Boolean): String {
        val richTextImageDir = createDirFile(dir)
        return richTextImageDir.absolutePath + File.separator + (if (createTemp) "temp" else "") +
                bucket.replace("/", "-") + objKey.replace("/", "")
    }

    /**
     * An existing file is returned as is, so repeated calls reuse one temp file; createNewFile can
     * throw IOException.
     */
    fun createTempPhotoFile(bucket: String, objKey: String): File {
        createDirFile(DIR_PHOTO)
        val path = createLocalFilePath(bucket, objKey, DIR_PHOTO, true)
        val file = File(path)
        if (!file.exists()) {
            file.createNewFile()
        }

        return file
    }

    @Throws(IOException::class)
    fun createTempVoiceFile(bucket: String, objKey: String): File {
        createDirFile(DIR_VOICE)
        val path = createLocalFilePath(bucket, objKey, DIR_VOICE, true)
        val file = File(path)
        if (!file.exists()) {
            file.createNewFile()
        }

        return file
    }

    fun renameFile(oldPath: String, newPath: String): Boolean {
        if (oldPath.isEmpty()) return false
        if (newPath.isEmpty()) return false

        val oldFile = File(oldPath)
        val newFile = File(newPath)

        // renameTo reports failure rather than throwing; on failure any file already at newPath is
        // deleted.
        val rename = oldFile.renameTo(newFile)
        if (!rename && newFile.exists()) {
            newFile.delete()
        }
        return rename
    }

    fun fixSize(file: File): IntArray {
        val path = file.absolutePath
        val size = path.getImagePixel()
        val realWidth = size[0]
        val realHeight = size[1]

        return fixSize(realWidth, realHeight)
    }

    fun fixSize(realWidth: Int, realHeight: Int): IntArray {

        // A zero height makes the ratio infinite or NaN, which the loop below turns into the last
        // rate.
        var ratio = realWidth.toDouble() / realHeight.toDouble()

        // Snap the ratio to the nearest configured rate
        for (index in IMConfig.instance.chatConfig.messageImageRates.indices) {
            val currentRatio = IMConfig.instance.chatConfig.messageImageRates[index]
            // Treating the rates as ascending, the first rate above the ratio is compared with its
            // predecessor's midpoint. With rates 0.5, 1, 2, the ratio 1.4 is below 1.5 and becomes
            // 1, while 1.6 becomes 2. Below the first rate the ratio takes the first rate, and
            // above all rates it takes the last.
            if (ratio < currentRatio) {
                val lastIndex = index - 1
                val lastRatio = IMConfig.instance.chatConfig.messageImageRates.getOrNull(lastIndex)
                if (lastRatio != null) {
                    if (ratio > lastRatio + (currentRatio - lastRatio) / 2) {
                        ratio = currentRatio
                    } else {
                        ratio = lastRatio
                    }
                } else {
                    ratio = currentRatio
                }
                break
            } else if (ratio == currentRatio) {
                break
            } else {
                if (index == IMConfig.instance.chatConfig.messageImageRates.size - 1) {
                    ratio = currentRatio
                    break
                }
            }
        }

        // On a 1080-pixel-wide screen, maxSize is 720 and minSize is 480.
        val maxSize = getScreenWidth(IMCenter.instance.context) * 2 / 3.0
        val minSize = maxSize * 2 / 3.0

        var realViewW: Int
        var realViewH: Int

        // Tall images cap their height at maxSize, and shorter ones widen to at least minSize.
        // Ratio 0.5 with height 600 gives width 300, below 480, so the view becomes 480 by 960.
        if (ratio <= 1) {
            //竖图
            if (realHeight >= maxSize) {
                realViewH = maxSize.toInt()
                realViewW = (realViewH * ratio).toInt()
            } else {
                if (realHeight * ratio < minSize) {
                    realViewW = minSize.toInt()
                    realViewH = (realViewW / ratio).toInt()
                } else {
                    realViewW = (realHeight * ratio).toInt()
                    realViewH = realHeight
                }
            }
        } else {
            //横图
            if (realWidth >= maxSize) {
                realViewW = maxSize.toInt()
                realViewH = (maxSize / ratio).toInt()
            } else {
                realViewW = realWidth
                realViewH = (realViewW / ratio).toInt()
            }
        }

        // Non-positive results, such as from zero-sized input, fall back to the real dimensions.
        if (realViewW <= 0) {
            realViewW = realWidth
        }
        if (realViewH <= 0) {
            realViewH = realHeight
        }

        return intArrayOf(realViewW, realViewH)
    }

}
