/*
 * Shows one or more avatars from a list of name, OSS bucket and object key entries. setAvatars
 * downloads each stored file into a local cache through download2File, builds AvatarLoadInfo
 * entries and, on the main thread, stores them and calls invalidate. onDraw then goes through
 * drawAvatars and drawBitmap. An entry without a path draws a colored circle with shortened name
 * text. An entry with a path starts a single Glide load whose bitmap becomes the view's image. The
 * requested flags and the avatarBitmaps list are shared between drawing, loading and
 * onDetachedFromWindow, which clears the flags.
 */
package com.ixlevel.whochat.imkit.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.util.ImageLoader
import com.ixlevel.whochat.imkit.util.checkFile
import com.ixlevel.whochat.imlib.util.getViewScope
import com.ixlevel.whochat.network.oss.OSS
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ShapeableImageView(context, attrs, defStyle) {

    /**
     * Six fill colors. getRandomColor indexes them with a modulo of 6 or a random 0..5, so the
     * list length and those numbers must change together.
     */
    private val colors = arrayListOf(
        "#F26730", "#8C40B2", "#22A85A",
        "#E0AB16", "#466BDB", "#D94CAA"
    )

    /**
     * One Paint serves both the circle fill and the name text. drawName overwrites its color, text
     * size and alignment, so drawBitmap sets color and style again before each circle.
     */
    private val mPaint = Paint()

    private var inflaterCallback: ((Drawable) -> Unit)? = null

    private var absolutePath: String? = null

    init {
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
    }

    companion object {

        /**
         * Direction codes that drawAvatars passes to drawBitmap, chosen from an entry's index and
         * the list size.
         */
        const val directionFill = 0

        const val directionLeft = 1

        const val directionRight = 2

        const val directionQuarter = 3

    }

    /**
     * Assigned only inside withContext(Dispatchers.Main) in setAvatars. While it is null, onDraw
     * adds nothing to the base image.
     */
    private var avatarBitmaps: List<AvatarLoadInfo>? = null

    /**
     * One entry per avatar. name is set when the source lacks a bucket or key, and path when it
     * has both; path stays null if the download returned null.
     */
    class AvatarLoadInfo {

        var name: String? = null

        var path: String? = null

        internal var requested = false

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        avatarBitmaps?.let { drawAvatars(canvas, it) }
    }

    /**
     * For example, one entry gets directionFill, two get left then right, and three or more get
     * left for the first and directionQuarter for each later one. An empty list draws nothing.
     */
    private fun drawAvatars(canvas: Canvas, mList: List<AvatarLoadInfo>) {
        if (mList.size == 1) {
            drawBitmap(canvas, mList.first(), directionFill)
        } else {
            mList.forEachIndexed { index, avatarLoadInfo ->
                when {
                    index == 0 -> drawBitmap(canvas, avatarLoadInfo, directionLeft)
                    index == 1 && mList.size == 2 -> drawBitmap(canvas, avatarLoadInfo, directionRight)
                    else -> {
                        drawBitmap(canvas, avatarLoadInfo, directionQuarter)
                    }
                }
            }
        }
    }


    private fun drawBitmap(canvas: Canvas, bitmap: AvatarLoadInfo, pos: Int) {
        // cx is used as center x, center y and radius, so a width of 120 gives a circle of radius
        // 60 at (60, 60).
        val cx = width.toFloat() / 2
        // This branch also covers entries whose download returned null, since their path is null.
        if (bitmap.path.isNullOrEmpty()) {
            mPaint.color = getRandomColor(bitmap.name)
            mPaint.style = Paint.Style.FILL
            canvas.drawCircle(cx, cx, cx, mPaint)
            drawName(bitmap.name.orEmpty(), canvas)
        } else if (!bitmap.requested) {
            bitmap.requested = true
            // Glide's blocking get() runs on the IO dispatcher, and the bitmap is applied back on
            // the main thread. Each entry is loaded only once.
            getViewScope().launch(Dispatchers.Main) {
                val getBitMap = withContext(Dispatchers.IO) {
                    Glide.with(context).asBitmap()
                        .load(bitmap.path)
                        .submit()
                        .get()
                }
                setImageBitmap(getBitMap)
            }
        }
    }

    /**
     * A file already present at the local path is returned without downloading. Otherwise the file
     * is downloaded into a temp file and renamed to its photo path.
     */
    internal suspend fun download2File(bucket: String, objKey: String) : String? {
        val localPath = ImageLoader.getLocalPath(context, bucket, objKey)
        if (checkFile(localPath)) return localPath!!
        val tmpFile = ImageLoader.createTempPhotoFile(bucket, objKey)
        val tmpPath = tmpFile.absolutePath
        if (OSS.instance.downloadOssFile(bucketName = bucket, objectKey = objKey, toPath = tmpPath)) {
            val newPath = ImageLoader.createLocalFilePath(bucket, objKey,
                dir = "photo", createTemp = false)
            // If the rename fails, this returns the downloaded temp file. It returns null
            // when the download itself fails.
            return if (ImageLoader.renameFile(tmpPath, newPath)) newPath else tmpPath
        }
        return null
    }

    /**
     * An empty path is stored but starts no Glide load.
     */
    fun setAbsolutePath(absolutePath: String) {
        this.absolutePath = absolutePath
        if (absolutePath.isNotEmpty()) {
            Glide.with(this)
                .load(absolutePath)
                .into(this)
        }
    }

    fun setAvatars(avatars: Array<AvatarBean>) {

        getViewScope().launch launch@{
            var isSuccess = false
            // The cached flags are recorded before any download, so the finally block can tell
            // files that existed beforehand from ones fetched by this call.
            val cached = avatars.map { a ->
                val b = a.bucket
                val k = a.objKey
                !b.isNullOrEmpty() && !k.isNullOrEmpty() && checkFile(ImageLoader.getLocalPath(context, b, k))
            }

            try {
                // Entries keep the input order, so the index-based directions in drawAvatars
                // follow the order of avatars.
                val list = ArrayList<AvatarLoadInfo>(avatars.size)
                for (i in avatars) {
                    val info = AvatarLoadInfo()
                    val bucket = i.bucket
                    val objKey = i.objKey
                    if (bucket.isNullOrEmpty() || objKey.isNullOrEmpty()) {
                        info.name = i.name
                    } else {
                        info.path = download2File(bucket, objKey)
                    }
                    list.add(info)
                }

                // isSuccess is set once every download has returned, before the switch to Main, so
                // an exception thrown during the downloads leads to the cleanup below.
                isSuccess = true

                withContext(Dispatchers.Main) {
                    avatarBitmaps = list
                    invalidate()
                }
            } finally {
                if (!isSuccess) {
                    // 删除可能已下载的无用文件
                    for ((index, i) in avatars.withIndex()) {
                        val bucket = i.bucket
                        val objKey = i.objKey
                        // Cleanup deletes the file at each entry's local path, skipping files that
                        // were already cached before this call.
                        if (bucket.isNullOrEmpty() || objKey.isNullOrEmpty()) continue
                        if (cached[index]) continue
                        val path = ImageLoader.getLocalPath(context, bucket, objKey)
                        if (checkFile(path)) {
                            try { File(path!!).delete() } catch (ex: Exception) { ex.printStackTrace() }
                        }
                    }
                }
            }
        }

    }

    /**
     * Wraps the single avatar in a one-element array and delegates to setAvatars.
     */
    fun setAvatar(
        name: String?, bucket: String?,
        objKey: String?, inflaterCallback: ((Drawable) -> Unit)? = null
    ) {
        setAvatars(arrayOf(AvatarBean(name, bucket, objKey)))
    }

    /**
     * Names are shortened as follows: "Alice" becomes "Al" and "ABC" becomes "BC", both drawn at
     * width/3 (40 for a width of 120). Names of two characters keep both at width/3, and names of
     * one or zero characters use width/2.
     */
    private fun drawName(name: String, canvas: Canvas) {
        val textSize = context.dp2px(13)
        var size = textSize.toFloat()
        var mName = name
        when {
            mName.length > 3 -> {
                mName = mName.substring(0, 2)
                size = (width / 3).toFloat()
            }
            mName.length == 3 -> {
                mName = mName.substring(1, 3)
                size = (width / 3).toFloat()
            }
            mName.length == 2 -> size = (width / 3).toFloat()
            mName.length <= 1 -> size = (width / 2).toFloat()
        }
        val rect = Rect(0, 0, width, height)
        mPaint.color = resources.getColor(R.color.white)
        mPaint.textSize = size
        mPaint.textAlign = Paint.Align.CENTER
        val fontMetrics = mPaint.fontMetrics
        // The baseline sits half the ascent-to-descent height below centerY, minus bottom, which
        // centers the text vertically within the view rectangle.
        val baseline = rect.centerY() + ((fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.bottom)
        canvas.drawText(mName, rect.centerX().toFloat(), baseline, mPaint)

    }

    /**
     * The color comes from the sum of character codes modulo 6. For "AB", 65 + 66 = 131 and 131 %
     * 6 = 5, giving "#D94CAA", so the same name always gets the same color. A null or empty name
     * picks a new random color on each call, so it can change between draws.
     */
    private fun getRandomColor(name: String?): Int {
        val color = if (name.isNullOrEmpty())
            Color.parseColor(colors[(0..5).random()])
        else {
            var sum = 0
            for (i in name.indices) sum += name[i].toInt()
            var index = sum % 6
            if (index > (colors.size)) index = colors.size - 1
            Color.parseColor(colors[index])
        }
        return color
    }

    /**
     * A plain white drawable replaces whatever bitmap Glide had set.
     */
    override fun onDetachedFromWindow() {
        this.setImageDrawable(ColorDrawable(Color.WHITE))
        // The next attach loads the images again.
        avatarBitmaps?.forEach { it.requested = false }
        super.onDetachedFromWindow()
    }

}
