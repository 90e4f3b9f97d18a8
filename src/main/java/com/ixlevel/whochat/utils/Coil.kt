/*
 * Lazily builds one shared image loader that decodes SVG and animated images, and hands it out
 * through a Context extension so later calls reuse it.
 */
package com.ixlevel.whochat.utils

import android.content.Context
import android.os.Build
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder

object Coil {
    /**
     * Null until the first request builds the loader, then kept for the object's lifetime; the
     * context of that first call is the one the builder gets.
     */
    private var imageLoader: ImageLoader? = null

    fun getGetOcegImageLoader(context: Context) = context.getOcegImageLoader

    @get:JvmName("ocegImageLoader") val Context.getOcegImageLoader: ImageLoader
        get() {
            var imageloader = imageLoader
            if (imageloader == null) {
                val imageLoaderBuilder = ImageLoader.Builder(this)
                val componentRegistryBuilder = ComponentRegistry.Builder()
                componentRegistryBuilder.add(SvgDecoder.Factory())
                // From API 28 the platform ImageDecoder handles animated images; older devices
                // fall back to the GIF decoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    componentRegistryBuilder.add(ImageDecoderDecoder.Factory())
                } else {
                    componentRegistryBuilder.add(GifDecoder.Factory())
                }
                imageloader = imageLoaderBuilder.components(componentRegistryBuilder.build()).build()
                imageLoader = imageloader
            }
            return imageloader
        }

}
