/*
 * Extension helpers for Android views: image loading into ImageView through Glide, coroutine
 * scopes kept in view tags, throttled click flows and a hook for a span builder DSL. loadOssKey
 * first looks for a local copy of an OSS object, otherwise downloads it with Glide as a file,
 * saves a copy and shows it via loadFile. With no bucket or key it draws a colored circle avatar
 * instead. Image work runs in viewScope, created on first access and cancelled on detach, while
 * scopeOnRecycler lives until cancelScopeOnRecycler. The adapter click flows do nothing until
 * collected, and each event then passes through throttleFirst before the listener runs.
 */
package com.ixlevel.whochat.imlib.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.util.ImageLoader
import com.ixlevel.whochat.imkit.util.checkFile
import com.ixlevel.whochat.network.oss.OSS
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**
 * getRandomColor indexes this list modulo 6, so it must keep exactly six entries.
 */
private val colors = arrayListOf("#F26730", "#8C40B2", "#22A85A", "#E0AB16", "#466BDB", "#D94CAA")

/**
 * Tag key for viewScope; it must differ from scopeOnRecyclerKey and any other tag key used on the
 * same view.
 */
private const val dispatcherTagKey = 419369615

suspend fun ImageView.loadUrl(url: String) {
    // submit().get() blocks until Glide finishes, so it runs on IO; a failed load throws out of
    // this suspend function.
    val bitmap = withContext(Dispatchers.IO) {
        Glide.with(this@loadUrl.context)
            .asBitmap()
            .load(url)
            .submit()
            .get()
    }

    withContext(Dispatchers.Main) {
        this@loadUrl.setImageBitmap(bitmap)
    }
}

@SuppressLint("CheckResult")
fun ImageView.loadOssKey(bucket: String?, objKey: String?, name: String?) {
    // viewScope runs on Dispatchers.IO, so the file check and URL lookup stay off the main thread.
    viewScope.launch {
        if (!bucket.isNullOrEmpty() && !objKey.isNullOrEmpty()) {
            val local = ImageLoader.getLocalPath(context, bucket, objKey)
            // A local copy that passes checkFile is shown directly and the network is skipped.
            if (checkFile(local)) {
                loadFile(local!!)
                return@launch
            }
            val url = OSS.instance.getUrl(bucket, objKey)
            withContext(Dispatchers.Main) {
                // The request is submitted without a target, so the image reaches the view only
                // through loadFile in the listener.
                Glide.with(context).asFile().load(url).addListener(object :
                    RequestListener<File> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<File>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide handle the failure normally; the view keeps
                        // whatever it showed before.
                        return false
                    }

                    override fun onResourceReady(
                        resource: File,
                        model: Any,
                        target: Target<File>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Keep a local copy so the next load skips the network
                        viewScope.launch {
                            val destPath =
                                ImageLoader.createLocalFilePath(
                                    bucket,
                                    objKey,
                                    "photo",
                                    false
                                )
                            // Overwrite is true so a stale copy at the same path is replaced.
                            resource.copyTo(File(destPath), true)
                        }
                        // Shows Glide's downloaded file at once rather than waiting for the copy
                        // to finish.
                        this@loadOssKey.loadFile(resource.absolutePath)
                        return false
                    }

                }).submit()
            }
        } else {
            // No image key: draw a colored circle with part of the name on it
            val random = getRandomColor(name)
            // The bitmap uses the view's current size, so the view must already be laid out with a
            // nonzero width and height.
            val bt = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            val canvas = Canvas(bt)
            val p = Paint(Paint.ANTI_ALIAS_FLAG)
            p.color = random
            p.style = Paint.Style.FILL

            val cx = this@loadOssKey.width / 2f
            val cy = this@loadOssKey.height / 2f
            // The radius comes from width only, so on a non-square view the circle fits the width.
            val rx = this@loadOssKey.width / 2f
            canvas.drawCircle(cx, cy, rx, p)
            if (!name.isNullOrEmpty()) {
                val subName: String
                val textSize: Float
                // Worked cases: "A" is drawn whole at width/2; "Li" whole at width/3; "Ann"
                // becomes "nn"; "Maria" becomes "Ma".
                when {
                    name.length <= 1 -> {
                        textSize = (width / 2).toFloat()
                        subName = name
                    }
                    name.length == 2 -> {
                        subName = name
                        textSize = (width / 3).toFloat()
                    }
                    name.length == 3 -> {
                        textSize = (width / 3).toFloat()
                        subName = name.substring(1, 3)
                    }
                    else -> {
                        textSize = (width / 3).toFloat()
                        subName = name.substring(0, 2)
                    }
                }

                val rec = Rect(0, 0, width, height)
                p.color = resources.getColor(R.color.color_1a1a1a)
                p.textSize = textSize
                p.textAlign = Paint.Align.CENTER
                val fontMetrics = p.fontMetrics
                // ascent is negative, so with ascent -30, descent 8 and bottom 9 the baseline is
                // centerY + (38/2 - 9) = centerY + 10, which centers the glyphs vertically.
                val baseline =
                    rec.centerY() + ((fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.bottom)
                canvas.drawText(subName, rec.centerX().toFloat(), baseline, p)
            }
            withContext(Dispatchers.Main) {
                setImageBitmap(bt)
            }
        }
    }
}

private fun getRandomColor(name: String?): Int {
    return if (name.isNullOrEmpty()) {
        // With no name the color is picked at random on each call, so it can change between loads.
        Color.parseColor(colors[(0..5).random()])
    } else {
        // Char codes are never negative, so pos is 0 to 5; "Ab" gives (65 + 98) % 6 = 1. The same
        // name always maps to the same color.
        val pos = name.sumOf { it.code } % 6
        Color.parseColor(colors[if (pos > colors.size) colors.size - 1 else pos])
    }
}

fun ImageView.loadFile(path: String) {
    // Fire-and-forget: the call returns at once and the bitmap is set later on the main thread.
    viewScope.launch {
        val bitmap = withContext(Dispatchers.IO) {
            Glide.with(context)
                .asBitmap()
                .load(path)
                .submit()
                .get()
        }
        withContext(Dispatchers.Main) {
            setImageBitmap(bitmap)
        }
    }
}

// Scope stored on the view and cancelled when the view is detached
val View.viewScope: CoroutineScope
    get() {
        (getTag(dispatcherTagKey) as? CoroutineScope)?.let {
            // Reusing the stored scope means every launch on this view shares one SupervisorJob,
            // so one failing child does not cancel the others.
            return it
        }

        val c = CoroutineScope(Dispatchers.IO + SupervisorJob())
        setTag(dispatcherTagKey, c)

        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {

            }

            // Detach cancels every pending job. Clearing the tag makes the next access build a new
            // scope and listener, and removing this listener stops listeners from piling up.
            override fun onViewDetachedFromWindow(v: View) {
                c.cancel()
                setTag(dispatcherTagKey, null)
                v.removeOnAttachStateChangeListener(this)
            }

        })

        return c
    }

private const val scopeOnRecyclerKey = 703022258
val View.scopeOnRecycler: CoroutineScope
    get() {
        (getTag(scopeOnRecyclerKey) as? CoroutineScope)?.let {
            return it
        }

        // No detach listener is added; this scope lives until cancelScopeOnRecycler is called.
        val c = CoroutineScope(Dispatchers.IO + SupervisorJob())
        setTag(scopeOnRecyclerKey, c)
        return c
    }

/**
 * The JvmName avoids a JVM signature clash with the property getter of the same name.
 */
@JvmName("scopeOnRecyclerOf")
fun View.getScopeOnRecycler(): CoroutineScope = scopeOnRecycler

@JvmName("viewScopeOf")
fun View.getViewScope(): CoroutineScope = viewScope

@JvmName("viewScopeOfView")
fun getViewScope(view: View): CoroutineScope = view.viewScope

fun View.cancelScopeOnRecycler() {
    // Reading scopeOnRecycler creates a scope if none exists, so this call always has one to
    // cancel.
    scopeOnRecycler.cancel()
    setTag(scopeOnRecyclerKey, null)
}

fun <T> Flow<T>.throttleFirst(thresholdMillis: Long = 500L): Flow<T> = flow {
    // Holds the time of the last emitted value; starting at 0 lets the first value through.
    var flag = 0L
    collect { value ->
        val curTime = System.currentTimeMillis()
        // With 500 ms, values at t, t+300 and t+600 emit the first and third. A value exactly 500
        // ms later is dropped because the test is strict.
        if (curTime - flag > thresholdMillis) {
            flag = curTime
            emit(value)
        }
    }
}

fun View.clickFlow(): Flow<Unit> = callbackFlow {
    // This replaces any click listener already set on the view; trySend simply drops the event if
    // the channel is closed.
    setOnClickListener {
        trySend(Unit)
    }
    // When collection stops, the click listener is cleared.
    awaitClose {
        setOnClickListener(null)
    }
}

fun <T, V : BaseViewHolder> BaseQuickAdapter<T, V>.onItemClickFlow(
    thresholdMillis: Long = 1000L,
    listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
): Flow<ArrayList<Any>> = callbackFlow<ArrayList<Any>> {

    // The adapter, view and position are packed in this order, and onEach reads them back by
    // index, so the order must match.
    this@onItemClickFlow.setOnItemClickListener { adapter, view, i ->
        trySend(arrayListOf(adapter, view, i))
    }

    awaitClose { this@onItemClickFlow.setOnItemClickListener(null) }
}.throttleFirst(thresholdMillis).onEach {
    // Runs only for events that pass the throttle, so taps within thresholdMillis of an accepted
    // one never reach listener.
    val adapter = it[0] as BaseQuickAdapter<*, *>
    val view = it[1] as View
    val position = it[2] as Int
    listener(adapter, view, position)
}

/**
 * Same scheme for child-view clicks, with a shorter default window of 200 ms.
 */
fun <T, V : BaseViewHolder> BaseQuickAdapter<T, V>.onItemChildClickFlow(
    thresholdMillis: Long = 200L,
    listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
): Flow<ArrayList<Any>> = callbackFlow<ArrayList<Any>> {

    this@onItemChildClickFlow.setOnItemChildClickListener { adapter, view, i ->
        trySend(arrayListOf(adapter, view, i))
    }

    awaitClose { this@onItemChildClickFlow.setOnItemChildClickListener(null) }
}.throttleFirst(thresholdMillis).onEach {
    val adapter = it[0] as BaseQuickAdapter<*, *>
    val view = it[1] as View
    val position = it[2] as Int
    listener(adapter, view, position)
}

fun TextView.buildSpannableString(init: DslSpannableStringBuilder.() -> Unit) {
    val builder = DslSpannableStringBuilderImpl()
    builder.init()
    // LinkMovementMethod is needed for clickable spans in the built text to respond to taps.
    movementMethod = LinkMovementMethod.getInstance()
    text = builder.build()
}
