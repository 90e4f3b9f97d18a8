package com.ixlevel.whochat.imkit.keyboard.util

import android.content.Context
import android.graphics.Point
import android.media.AudioManager
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * dp to px for this context's display metrics; the Int forms round down.
 */
@JvmName("dp2pxOf")
fun Context.dp2px(dp: Int): Int = dp2px(this, dp)

@JvmName("dp2pxOf")
fun Context.dp2px(dp: Float): Float = dp2px(this, dp)

fun dp2px(context: Context, dp: Int): Int = dp2px(context, dp.toFloat()).toInt()

fun dp2px(context: Context, dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

/**
 * Width of the area the app draws in, in px.
 */
@JvmName("screenWidthOf")
fun Context.getScreenWidth(): Int = getScreenWidth(this)

fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

/**
 * Full height of the screen in px, with the status and navigation bars.
 */
@JvmName("screenHeightOf")
fun Context.getScreenHeight(): Int = getScreenHeight(this)

fun getScreenHeight(context: Context): Int {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        windowManager.currentWindowMetrics.bounds.height()
    } else {
        val point = Point()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealSize(point)
        point.y
    }
}

/**
 * Height of the area the app draws in, in px, without the navigation bar.
 */
@JvmName("screenHeight2Of")
fun Context.getScreenHeight2(): Int = getScreenHeight2(this)

fun getScreenHeight2(context: Context): Int = context.resources.displayMetrics.heightPixels

/**
 * Status bar height in px; 0 when the system does not define it.
 */
@JvmName("statusBarHeightOf")
fun Context.getStatusBarHeight(): Int = getStatusBarHeight(this)

fun getStatusBarHeight(context: Context): Int {
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
}

val Context.statusBarHeight: Int
    @JvmName("statusBarHeightValue")
    get() = getStatusBarHeight(this)

/**
 * Hides the soft keyboard shown for view's window.
 */
@JvmName("hideKeyboardOf")
fun Context.hideKeyboard(view: View) = hideKeyboard(this, view)

fun hideKeyboard(context: Context, view: View) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun isHuaWei(): Boolean = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)

/**
 * Takes transient audio focus, so music players pause until it is given up.
 */
fun Context.pauseMusic() {
    val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
    @Suppress("DEPRECATION")
    audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
}
