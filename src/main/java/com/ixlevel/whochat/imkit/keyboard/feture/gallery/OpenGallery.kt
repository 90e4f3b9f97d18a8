/*
 * Lets an activity pick one image from the device gallery with PictureSelector and suspends until
 * the pick finishes. The public extension always asks for compression. So the private helper
 * builds a gallery-only selector with no camera tile and a limit of one item, and attaches a Luban
 * compress engine. It then registers a result listener that resumes the coroutine with the chosen
 * media list. If the user cancels the picker, or compression fails, the coroutine is cancelled
 * instead, so the caller gets a CancellationException rather than a result.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.gallery

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.ixlevel.whochat.utils.GlideEngine
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

suspend fun AppCompatActivity.openGallery(): java.util.ArrayList<LocalMedia>? {
    return getPicFile(this, true)
}

private suspend fun getPicFile(
    context: Context,
    isCompress: Boolean = false,
) = suspendCancellableCoroutine<java.util.ArrayList<LocalMedia>> {
    // Declared as var because setCompressEngine is called on it below when compression is
    // requested. The Glide image engine and the single-item limit are set before any result
    // listener is registered.
    var selector = PictureSelector.create(context)
        .openGallery(SelectMimeType.ofImage())
        .isDisplayCamera(false)
        .apply {
            setImageEngine(GlideEngine.createGlideEngine())
            setMaxSelectNum(1)
        }
    if (isCompress) {
        // The engine receives the chosen URIs and reports each compressed file back through call,
        // keyed by its source.
        selector.setCompressEngine(object : CompressFileEngine {
            override fun onStartCompress(
                context: Context?,
                source: ArrayList<Uri>?,
                call: OnKeyValueResultCallbackListener?
            ) {
                Luban.with(context)
                    .load(source)
                    .ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(source: String?, compressFile: File?) {
                            // A null compressed file is reported as an empty path against its
                            // source.
                            call?.onCallback(source, compressFile?.absolutePath ?: "")
                        }

                        override fun onError(source: String?, e: Throwable?) {
                            // A compression failure cancels the whole suspended pick rather than
                            // falling back to the original image.
                            it.cancel()
                        }
                    }).launch()
            }
        })
    }
    selector.forResult(object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: java.util.ArrayList<LocalMedia>) {
            // Holds at most one item, given setMaxSelectNum(1).
            it.resume(result)
        }

        override fun onCancel() {
            it.cancel()
        }
    })
}
