/*
 * Builds a square avatar bitmap for one or more people and shows it in this image view. setAvatars
 * runs on the IO dispatcher. Each entry with a bucket and key is read from a local file or
 * downloaded through OSS, then decoded with Glide; an entry with only a name becomes a colored
 * square showing up to two characters of that name. transBitmap tiles up to four of the collected
 * bitmaps onto one canvas. On the main thread the result is passed to the stored callback and set
 * on the view. If anything throws before that hand-off, newly downloaded files are deleted, the
 * default avatar is shown and the exception is rethrown.
 */
package com.ixlevel.whochat.imkit.widget.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.util.ImageLoader
import com.ixlevel.whochat.imkit.util.checkFile
import com.ixlevel.whochat.network.oss.OSS
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AvatarMultiView : ShapeableImageView {
    /**
     * White fill paint. transBitmap uses it to paint the composite background, so the gaps between
     * tiles show white, and it also reuses it when drawing each tile.
     */
    private val paint: Paint = Paint().also {
        it.color = Color.WHITE
        it.style = Paint.Style.FILL
    }
    /**
     * Palette for name-only avatars. getRandomColor picks from it by index 0 to 5.
     */
    private val colors =
        arrayListOf("#F26730", "#8C40B2", "#22A85A", "#E0AB16", "#466BDB", "#D94CAA")

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    /**
     * Callback that setAvatars reads when it finishes. Only setAvatar assigns it, so a direct call
     * to setAvatars reuses whatever callback the last setAvatar call stored.
     */
    private var inflaterCallback: ((Bitmap?) -> Unit)? = null
    suspend fun setAvatar(
        name: String?,
        bucket: String?,
        objKey: String?,
        w: Int,
        inflaterCallback: ((Bitmap?) -> Unit)? = null
    ) {
        // Stored before delegating, because setAvatars reads this field rather than taking a
        // callback parameter.
        this.inflaterCallback = inflaterCallback
        val avatarBean = AvatarBean(name, bucket, objKey)
        setAvatars(arrayOf(avatarBean), w = w)
    }

    suspend fun setAvatars(avatars: Array<AvatarBean>, w: Int) = withContext(Dispatchers.IO) {
        val radius = w / 2f
        var finishedLaunching = false
        // Records which files already existed before any download. The catch block uses this so
        // that it never deletes an avatar that was cached earlier.
        val cached = avatars.map { a ->
            val b = a.bucket
            val k = a.objKey
            !b.isNullOrEmpty() && !k.isNullOrEmpty() && checkFile(ImageLoader.getLocalPath(context, b, k))
        }
        try {
            val bitmapList = ArrayList<Bitmap>()
            avatars.forEach { avatarBean ->
                val bucket = avatarBean.bucket
                val objKey = avatarBean.objKey
                // Only entries with both a non-empty bucket and key take the file path. Everything
                // else falls through to drawing the name.
                val bitmap = if (!bucket.isNullOrEmpty() && !objKey.isNullOrEmpty()) {
                    // May return null when the download fails, and a null path is passed to Glide
                    // as is.
                    val filePath = download2File(bucket, objKey)
                    Log.d("zzz", "download2File, filepath:${filePath}")
                    // Glide's submit().get() blocks the thread, so it runs on IO. A decode failure
                    // yields null, and that entry is then left out of the list.
                    withContext(Dispatchers.IO) {
                        try {
                            Glide.with(context).asBitmap()
                                .load(filePath)
                                .submit()
                                .get()
                        } catch (ex: Exception) {
                            null
                        }
                    }
                } else {
                    // An entry with no image source and no name produces no tile, so the composite
                    // may have fewer tiles than avatars.
                    val name = avatarBean.name ?: return@forEach
                    // The same name always gets the same color. For example, "ab" sums to
                    // 97+98=195, 195 % 6 = 3, which gives "#E0AB16".
                    val drawColor = getRandomColor(name)
                    val canvas = Canvas()
                    // RGB_565 has no alpha channel, so the colored square is fully opaque.
                    val drawBitmap = Bitmap.createBitmap(w, w, Bitmap.Config.RGB_565)
                    canvas.setBitmap(drawBitmap)
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    paint.color = drawColor
                    paint.style = Paint.Style.FILL
                    val rect = RectF(0f, 0f, w.toFloat(), w.toFloat())
                    canvas.drawRect(rect, paint)
                    if (name.isNotEmpty()) {
                        val drawText: String
                        val textSize: Float
                        // With w=120, a one-character name is drawn at size 60. Every longer name
                        // is cut to two characters at size 40: a three-character name keeps its
                        // last two, and four or more keep the first two.
                        if (name.length <= 1) {
                            drawText = name
                            textSize = (w / 2).toFloat()
                        } else if (name.length == 2) {
                            drawText = name
                            textSize = (w / 3).toFloat()
                        } else if (name.length == 3) {
                            drawText = name.substring(1, 3)
                            textSize = (w / 3).toFloat()
                        } else {
                            drawText = name.substring(0, 2)
                            textSize = (w / 3).toFloat()
                        }

                        val bounds = Rect(0, 0, w, w)
                        paint.color = resources.getColor(R.color.white)
                        paint.textSize = textSize
                        paint.textAlign = Paint.Align.CENTER
                        val fontMetrics = paint.fontMetrics
                        val top = fontMetrics.descent - fontMetrics.ascent
                        // Baseline that centers the text vertically. Half the text height, descent
                        // minus ascent, is added to the center and the bottom metric is
                        // subtracted.
                        val dest =
                            (bounds.centerY() + (top / 2 - fontMetrics.bottom))
                        canvas.drawText(
                            drawText,
                            bounds.centerX().toFloat(),
                            dest,
                            paint
                        )
                    }
                    drawBitmap
                }
                if (bitmap != null) {
                    bitmapList.add(bitmap)
                }
            }
            // Every entry was skipped or failed to load, so the default avatar is shown instead of
            // a composite.
            val finalAvatar = if (bitmapList.isEmpty()) {
                null
            } else {
                transBitmap(bitmapList, w, radius)
            }
            // Set before touching the UI. An exception from the callback or the view update then
            // skips the cleanup in the catch block but is still rethrown.
            finishedLaunching = true
            withContext(Dispatchers.Main) {
                if (finalAvatar == null) {
                    inflaterCallback?.invoke(null)
                    setImageResource(R.drawable.icon_default_avatar)
                } else {
                    inflaterCallback?.invoke(finalAvatar)
                    setImageBitmap(finalAvatar)
                }
            }
        } catch (ex: Throwable) {
            // A failure while loading deletes the local file of every avatar that has a bucket and
            // key, skipping files that were already cached before this call.
            if (!finishedLaunching) {
                //删除下载失败的头像（如果有）
                avatars.forEachIndexed { index, avatarBean ->
                    if (cached[index]) return@forEachIndexed
                    val bucket = avatarBean.bucket
                    val objKey = avatarBean.objKey
                    if (!bucket.isNullOrEmpty() && !objKey.isNullOrEmpty()) {
                        val path = ImageLoader.getLocalPath(context, bucket, objKey)
                        if (checkFile(path)) {
                            try {
                                Log.d("zzz", "delete")
                                File(path!!).delete()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                }

                withContext(Dispatchers.Main) {
                    inflaterCallback?.invoke(null)
                    setImageResource(R.drawable.icon_default_avatar)
                }
            }
            // Rethrown after cleanup so the caller's coroutine still sees the failure.
            throw ex
        }
    }

    /**
     * Returns a w×w RGB_565 bitmap with up to four source bitmaps scaled into tiles on a white
     * background. Each tile is separated from the center lines by space on each side, so
     * neighboring tiles are 2·space apart.
     */
    fun transBitmap(bitmapList: List<Bitmap>, w: Int, radius: Float): Bitmap {
        val canvas = Canvas()
        val finalAvatar = Bitmap.createBitmap(w, w, Bitmap.Config.RGB_565)
        canvas.setBitmap(finalAvatar)

        var rect = RectF(0f, 0f, w.toFloat(), w.toFloat())
        canvas.drawRect(rect, paint)

        val cnt = bitmapList.size
        // One dp in pixels. With w=100 and space=2, the left tile spans 0..48 and the right tile
        // spans 52..100.
        val space = dp2px(context, 1)
        val rectFrom = Rect()
        val rectTo = RectF()
        // the tiles are laid out around the center of the view, not the given radius
        val half = w.toFloat() / 2
        when {
            cnt == 1 -> {
                // A single avatar is returned as is, without the white canvas or cropping, so the
                // result may not be w×w.
                return bitmapList.first()
            }

            cnt == 2 -> {
                val bitmap = bitmapList.first()
                // Two avatars: the right half of the first fills the left column and the left half
                // of the second fills the right column, each squeezed to about half the width.
                rectFrom.set(bitmap.width / 2, 0, bitmap.width, bitmap.height)
                rectTo.set(0f, 0f, half - space, w.toFloat())
                canvas.drawBitmap(bitmap, rectFrom, rectTo, paint)
                val bitmap2 = bitmapList[1]
                rectFrom.set(0, 0, bitmap2.width / 2, bitmap2.height)
                rectTo.set(half + space, 0f, w.toFloat(), w.toFloat())
                canvas.drawBitmap(bitmap2, rectFrom, rectTo, paint)
            }

            cnt == 3 -> {
                val bitmap = bitmapList.first()
                rectFrom.set(bitmap.width / 2, 0, bitmap.width, bitmap.height)
                rectTo.set(0f, 0f, half - space, w.toFloat())
                canvas.drawBitmap(bitmap, rectFrom, rectTo, paint)
                val bitmap2 = bitmapList[1]
                // Three avatars: the left column takes the right half of the first, the top-right
                // tile takes the bottom-left quarter of the second, and the bottom-right tile
                // takes the top-left quarter of the third.
                rectFrom.set(0, bitmap2.height / 2, bitmap2.width / 2, bitmap2.height)
                rectTo.set(half + space, 0f, w.toFloat(), half - space)
                canvas.drawBitmap(bitmap2, rectFrom, rectTo, paint)

                val bitmap3 = bitmapList[2]
                rectFrom.set(0, 0, bitmap3.width / 2, bitmap3.height / 2)
                rectTo.set(half + space, half + space, w.toFloat(), w.toFloat())
                canvas.drawBitmap(bitmap3, rectFrom, rectTo, paint)
            }

            else -> {
                val bitmap = bitmapList.first()
                // Four or more: each tile is the central half-by-half crop of its source, laid out
                // clockwise from top-left. Bitmaps after the fourth are ignored.
                rectFrom.set(
                    bitmap.width / 4,
                    bitmap.height / 4,
                    bitmap.width * 3 / 4,
                    bitmap.height * 3 / 4
                )
                rectTo.set(0f, 0f, half - space, half - space)
                canvas.drawBitmap(bitmap, rectFrom, rectTo, paint)
                val bitmap2 = bitmapList[1]
                rectFrom.set(
                    bitmap2.width / 4,
                    bitmap2.height / 4,
                    bitmap2.width * 3 / 4,
                    bitmap2.height * 3 / 4
                )
                rectTo.set(half + space, 0f, w.toFloat(), half - space)
                canvas.drawBitmap(bitmap2, rectFrom, rectTo, paint)

                val bitmap3 = bitmapList[2]
                rectFrom.set(
                    bitmap3.width / 4,
                    bitmap3.height / 4,
                    bitmap3.width * 3 / 4,
                    bitmap3.height * 3 / 4
                )
                rectTo.set(half + space, half + space, w.toFloat(), w.toFloat())
                canvas.drawBitmap(bitmap3, rectFrom, rectTo, paint)

                val bitmap4 = bitmapList[3]
                rectFrom.set(
                    bitmap4.width / 4,
                    bitmap4.height / 4,
                    bitmap4.width * 3 / 4,
                    bitmap4.height * 3 / 4
                )
                // The fourth tile goes bottom-left, which completes the clockwise order top-left,
                // top-right, bottom-right, bottom-left.
                rectTo.set(0f, half + space, half - space, w.toFloat())
                canvas.drawBitmap(bitmap4, rectFrom, rectTo, paint)
            }
        }

        return finalAvatar
    }

    /**
     * 根据名字获取相对应的背景颜色
     */
    private fun getRandomColor(str: String?): Int {
        // An empty or null name gets a random palette color, so its avatar color can change
        // between calls.
        var drawColor = 0
        if (str.isNullOrEmpty()) {
            return Color.parseColor(colors.get((0..5).random()))
        } else {
            // 通过名字的字符码之和获取一个值
            var b = 0
            // Sums the UTF-16 code units of the name, which makes the index depend only on the
            // characters and not on their order.
            for (i in 0 until str.length) {
                b += str[i].code
            }
            // The sum of the char codes is never negative, so the index stays within 0..5 of the
            // six-color palette.
            var index = b % 6
            // 获取相对应的颜色号
            if (index > colors.size) {
                // 设置默认的颜色是“紫色”
                index = colors.size - 1
            }
            drawColor = Color.parseColor(colors[index])
        }
        return drawColor
    }

    /**
     * @return String? 返回下载好的文件地址，没有结果则返回null
     */
    private suspend fun download2File(bucket: String, objKey: String): String? {
        val path = ImageLoader.getLocalPath(context, bucket, objKey)
        // A file already on disk is reused and no download is made.
        if (checkFile(path)) return path!!

        // Downloads into a temporary file first, so the permanent local path only ever receives a
        // completed download.
        val tmpFilePath = ImageLoader.createTempPhotoFile(bucket, objKey).absolutePath
        val ossRET = OSS.getInstance().downloadOssFile(bucket, objKey, tmpFilePath)
        if (ossRET) {
            val filePath = ImageLoader.createLocalFilePath(bucket, objKey, "photo", false)
            // If renaming to the permanent path fails, the temp path is still returned, and that
            // file is not found as cached on later calls.
            val renameRET = ImageLoader.renameFile(tmpFilePath, filePath)
            return if (renameRET) {
                filePath
            } else {
                tmpFilePath
            }
        }
        // The OSS download reported failure, and the caller gets null.
        return null
    }
}
