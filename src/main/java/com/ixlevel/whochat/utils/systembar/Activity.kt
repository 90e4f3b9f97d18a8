/*
 * Extension functions that control an Activity window's status and navigation bars and read screen
 * and status bar sizes. immersiveStatusBar lays content under the status bar, hides the platform
 * status bar background and adds its own view of status bar height at the top of the decor view.
 * setStatusBarColor then colors that view, and fitStatusBar pushes content below the bar by the
 * same height. The flag-only pair sets up or resets a transparent status bar through window flags
 * alone.
 */
package com.ixlevel.whochat.utils.systembar

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.ixlevel.whochat.R

/**
 * Activity 的扩展函数
 */
private const val STATUS_BAR_MASK_COLOR = 0x7F000000

/**
 * 设置状态栏图标的颜色
 */
fun Activity.setLightStatusBar(isLightingColor: Boolean) {
    // Assigns the whole flag set rather than adding to it, so flags set earlier, such as
    // LAYOUT_FULLSCREEN from immersiveStatusBarOnlyByFlag, are replaced.
    if (isLightingColor) {
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    } else {
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }
}

/**
 * 设置底部导航条图标的颜色
 */
fun Activity.setLightNavigationBar(isLightingColor: Boolean) {
    // Only the light case writes flags; passing false leaves the current visibility flags as they
    // are.
    if (isLightingColor) {
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }
}

/**
 * 全沉浸式状态栏  3 只通过 flag 设置
 */
fun Activity.immersiveStatusBarOnlyByFlag() {
    window.run {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        statusBarColor = Color.TRANSPARENT
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw behind the now transparent status
        // bar.
        decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}

/**
 * 清除全沉浸式状态栏 3 只通过 flag 设置
 */
fun Activity.clearImmersiveStatusBarOnlyByFlag() {
    this.window.run {
        // Resets every visibility flag, undoing the fullscreen layout together with any light-bar
        // flags.
        statusBarColor = Color.WHITE
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }
}

/**
 * 所有Demo都适用的全沉浸式状态栏 set
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
fun Activity.immersiveStatusBar() {
    //决定content内容距离顶部的区域
    val amendRootView =
        (window.decorView as ViewGroup).getChildAt(0)

    //修正根布局在某些时刻顶部的padding和margin,影响显示内容
    val onLayoutChangeListener = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        val layoutParams = amendRootView.layoutParams as FrameLayout.LayoutParams
        // Runs on every layout of the decor view's first child, so any top margin or top padding
        // that is applied later is cleared again and content stays flush with the top of the
        // screen.
        if (layoutParams.topMargin > 0) {
            layoutParams.topMargin = 0
            view.layoutParams = layoutParams
        }
        if (amendRootView.paddingTop > 0) {
            amendRootView.setPadding(
                0,
                0,
                0,
                amendRootView.paddingBottom
            )
            findViewById<View>(android.R.id.content).requestLayout()
        }
    }
    amendRootView.addOnLayoutChangeListener(onLayoutChangeListener)

    //防止内容界面被stutusbar遮挡,(考前其状态栏高度的是为了当可以全屏切换时主动触发修正)
    findViewById<View>(android.R.id.content).run {
        // Top padding is zeroed here; fitStatusBar(true) restores it to the status bar height when
        // content must sit below the bar.
        setPadding(paddingLeft, 0, paddingRight, paddingBottom)
    }

    //增加自定义的statusView,需要主动设置客户感兴趣的BarView的颜色
    if (window.decorView.findViewById<View>(R.id.oceg_status_bar_view) == null) {
        val statusView = View(window.context)
        statusView.id = R.id.oceg_status_bar_view
        statusView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            statusHeight
        )
            .apply {
                gravity = Gravity.TOP
            }
        (window.decorView as ViewGroup).addView(statusView)

        //适配google默认的statusBar 将其宽度设置0  防止某些界面对google默认statusBar颜色的依赖
        (window.decorView as ViewGroup).setOnHierarchyChangeListener(object :
            ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (child != null && child.id == android.R.id.statusBarBackground) {
                    // Scaling it to zero width hides the platform status bar background whenever
                    // it is attached, so only the added view colors the bar area.
                    child.scaleX = 0.0f
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {

            }
        })

    }
    // Starts out transparent; callers pick a color afterwards through setStatusBarColor.
    setStatusBarColor(Color.TRANSPARENT)
}

/**
 * 配合其他逻辑在内容区域动态设置statusbar的PaddingTop防止被statusBar遮挡
 */
fun Activity.fitStatusBar(fit: Boolean) {
    if (fit) {
        findViewById<View>(android.R.id.content).run {
            setPadding(paddingLeft, this@fitStatusBar.statusHeight, paddingRight, paddingBottom)
        }
    } else {
        findViewById<View>(android.R.id.content).run {
            setPadding(paddingLeft, 0, paddingRight, paddingBottom)
        }
    }
}

/**
 * True only when the window's FLAG_TRANSLUCENT_NAVIGATION bit is set.
 */
fun Activity.isImmersiveNavigationBar() =
    (this.window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION != 0)

/**
 * 获取状态栏高度
 */
val Activity.statusHeight: Int
    get() {
        return run {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            // Zero when the platform dimen is not found, so the status view and fitStatusBar then
            // add no height.
            return@run if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }
    }

/**
 * 设置 状态栏背景颜色
 * @param color 背景颜色值.
 */
fun Activity.setStatusBarColor(color: Int) {
    // Null until immersiveStatusBar has added the view, and in that case the call has no effect.
    val statusView = window.decorView.findViewById<View>(R.id.oceg_status_bar_view)
    statusView?.setBackgroundColor(color)
}

/**
 * 手机 屏幕  - 高度
 */
val Activity.screenHeight: Int
    get() {
        return screenSize.height
    }

/**
 * 手机 屏幕  - 宽度
 */
val Activity.screenWidth: Int
    get() {
        return screenSize.width
    }

/**
 * 手机 屏幕  - 尺寸
 */
val Activity.screenSize: Size
    get() {
        // From API 30 the size comes from the current window's bounds; on earlier versions it
        // comes from the default display.
        return if (Build.VERSION.SDK_INT >= 30) {
            Size(
                windowManager.currentWindowMetrics.bounds.width(),
                windowManager.currentWindowMetrics.bounds.height()
            )
        } else {
            Size(
                windowManager.defaultDisplay.width,
                windowManager.defaultDisplay.height
            );
        }
    }
