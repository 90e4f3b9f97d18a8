/*
 * Models an image message whose display box is fitted to the screen. Width and height start as a
 * square two thirds of the screen width. putImageSize or recoverFixSize then replaces them by
 * snapping the image's aspect ratio to the configured rates and scaling. putImageSize reads the
 * real pixel size from a file and stores it in extra as width and height. recoverFixSize later
 * rebuilds the box from those stored values. parserUrl prefers the local sdPath and otherwise asks
 * OSS for a URL.
 */
package com.ixlevel.whochat.imlib.model.message

import android.graphics.BitmapFactory
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.keyboard.util.getScreenWidth
import com.ixlevel.whochat.imkit.util.checkFile
import com.ixlevel.whochat.imlib.model.MessageContent
import com.ixlevel.whochat.network.oss.OSS

data class ImageMessage(var sdPath: String?, ): MessageContent() {
    private var fixWidth = 0
    private var fixHeight = 0

    init {
        fixWidth = (getScreenWidth(IMCenter.getInstance().context) * 2.0 / 3).toInt()
        fixHeight = (getScreenWidth(IMCenter.getInstance().context) * 2.0 / 3).toInt()
    }

    fun getFixWidth(): Int {
        return fixWidth
    }

    fun setFixWidth(fixWidth: Int) {
        this.fixWidth = fixWidth
    }

    fun getFixHeight(): Int {
        return fixHeight
    }

    fun setFixHeight(fixHeight: Int) {
        this.fixHeight = fixHeight
    }

    fun parserUrl(): String? {
        // A local file accepted by checkFile wins over any remote object; otherwise bucket and
        // objectKey must both be non-empty for an OSS URL, else the result is null.
        if (checkFile(sdPath)) {
            return sdPath
        }
        val key = bucket
        val secretKey = objectKey
        if (!key.isNullOrEmpty() && !secretKey.isNullOrEmpty()) {
            return OSS.getInstance().getUrl(key, secretKey, 604800L);
        }
        return null
    }

    fun putImageSize(filePath: String) {
        val options = BitmapFactory.Options()
        // Only the bounds are decoded, so no bitmap is allocated; if the file cannot be decoded,
        // outWidth and outHeight stay -1.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options);
        val realImageWidth = options.outWidth
        val realImageHeight = options.outHeight
        checkExtra()
        extra!!.put("width", realImageWidth)
        extra!!.put("height", realImageHeight)

        // set fix size
        val fixSize = fixSize(realImageWidth, realImageHeight)
        fixWidth = fixSize[0]
        fixHeight = fixSize[1]
    }

    fun recoverFixSize() {
        // get real data-size
        val realWidth = extra?.opt("width")?.toString()?.toIntOrNull() ?: 0
        val realHeight = extra?.opt("height")?.toString()?.toIntOrNull() ?: 0
        // fix-size
        val fixSize = fixSize(realWidth, realHeight)
        fixWidth = fixSize[0]
        fixHeight = fixSize[1]
    }

    /**
     * The rate list must be ascending. A rate is snapped to the nearer neighbour, and a tie goes
     * to the lower one. A rate below the first entry snaps to it, and so does a rate above the
     * last entry. Any rate with an empty list is kept as is. With rates [0.5, 1.0] and a 300x400
     * image, 0.75 snaps to 0.5.
     */
    private fun fixSize(realWidth: Int, realHeight: Int): IntArray {
        val rate: Double =  realWidth.toDouble() / realHeight
        // 1. ratio-value
        val limitRateList = IMConfig.getInstance().chatConfig.messageImageRates.toList()
        var rateValueIndex = -1
        var fixRateValue: Double = rate
        // A NaN rate (zero width over zero height) fails every comparison, and so does Infinity
        // (positive width over zero height), so both snap to the last entry.
        for (value in limitRateList) {
            rateValueIndex++
            if (rate < value) {
                rateValueIndex--
                val index = limitRateList.getOrNull(rateValueIndex)
                if (index != null) {
                    // pick the nearer of the two neighbouring rates
                    val compare = value - index
                    if (rate > (compare / 2) + index) {
                        fixRateValue = value
                    } else {
                        fixRateValue = index
                    }
                    break
                } else {
                    fixRateValue = value
                    break
                }
            } else if (rate == value) {
                fixRateValue = value
                break
            } else {
                // last one: snap to it
                if (rateValueIndex == limitRateList.size - 1) {
                    fixRateValue = value
                    break
                }
            }
        }

        // 2. fix-width and fix-height
        var fixWidth: Int
        var fixHeight: Int
        // max size: width=height= screen-width*2/3
        val maxSize: Double =  getScreenWidth(IMCenter.getInstance().context) * 2.0 / 3
        val minSize: Double =  maxSize * 2.0 / 3
        if (fixRateValue <= 1.0) {
            // Portrait or square: height is the bound. For example, at 1080 px a 300x400 image
            // snapped to 0.5 has 400 < 720, so width 200 < 480 becomes 480 and height becomes 480
            // / 0.5 = 960.
            if (realHeight >= maxSize) {
                // size-max
                fixHeight = maxSize.toInt()
                fixWidth = (fixHeight * fixRateValue).toInt()
            } else {
                val currentFixWidth = (realHeight * fixRateValue)
                // check value
                if (currentFixWidth < minSize) {
                    fixWidth = minSize.toInt()
                    fixHeight = (fixWidth / fixRateValue).toInt()
                } else {
                    fixWidth = currentFixWidth.toInt()
                    fixHeight = realHeight
                }
            }
        } else {
            // Landscape: width is the bound, and images narrower than maxSize keep their width; at
            // 1080 px a 2000x1000 image at rate 2.0 gives 720x360.
            if (realWidth >= maxSize) {
                // width limit
                fixWidth = maxSize.toInt()
                fixHeight = (maxSize / fixRateValue).toInt()
            } else {
                fixHeight = (realWidth / fixRateValue).toInt()
                fixWidth = realWidth
            }
        }

        // A zero or negative result, such as a width computed from a rate of 0, falls back to the
        // real dimension.
        return intArrayOf(if (fixWidth <= 0) realWidth else fixWidth, if (fixHeight <= 0) realHeight else fixHeight)
    }

}
