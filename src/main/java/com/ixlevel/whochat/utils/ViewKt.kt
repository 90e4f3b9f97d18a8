/*
 * Extension helpers on views. One reports whether any tab of a TabLayout is scrolled out of its
 * visible area. The others search a view tree depth-first for the first view whose keyed tag
 * equals a given value, starting at the receiver and walking children in index order through the
 * View and ViewGroup traversal overloads.
 */
package com.ixlevel.whochat.utils

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout

/**
 * 判断当前是否显示小红点
 */
fun TabLayout.isShownDot() = run {
    // Stays true only while every tab checked so far is visible, and a missing tab counts as
    // visible.
    var isShownDot = true
    for (i in 0 until tabCount) {
        var isVisible = true
        val tab = getTabAt(i)
        if (tab != null) {
            val view = tab.view as LinearLayout
            val rect = Rect()
            isVisible = view.getLocalVisibleRect(rect)
        }
        isShownDot = isShownDot && isVisible
    }
    // Inverted so the result is true when at least one tab is hidden, for example the third of
    // three tabs scrolled off screen; with zero tabs the result is false.
    !isShownDot
}

/**
 * Both this function and the extension compile to a static method taking (View, int, Object), so
 * the JVM name keeps their signatures apart.
 */
@JvmName("findViewWithKeyTagIn")
fun findViewWithKeyTag(target: View, key: Int, tag: Any): View? = target.findViewWithKeyTag<View>(key, tag)

/*递归查询View.Tag为tag的View*/
fun <T : View?> View.findViewWithKeyTag(key: Int, tag: Any): T? {
    val viewTag = this.getTag(key)
    Log.d("findViewWithKeyTag", "View.find--- view:${this}, queryTag:$viewTag")
    if (viewTag != null && viewTag == tag) {
        return this as T
    }
    // In the ViewGroup branch the receiver is smart-cast, so the call resolves to the ViewGroup
    // overload that visits children; other views resolve to the View overload, which only checks
    // their own tag.
    return when (this) {
        is ViewGroup -> findViewWithKeyTagTraversal(key, tag)
        else -> findViewWithKeyTagTraversal(key, tag)
    }
}

/*VIew.递归查询View.Tag为tag的View*/
private fun <T : View?> View.findViewWithKeyTagTraversal(key: Int, tag: Any): T? {
    var clickableView: View? = null
    val viewTag = getTag(key)
    Log.d("findViewWithKeyTag", "View.Traversal--- view:${this}, queryTag:${viewTag}")
    if (viewTag != null) {
        if (viewTag == tag) {
            clickableView = this
        }
    }
    return if (clickableView !is View) {
        null
    }else clickableView as T
}

/*ViewGroup.递归查询View.Tag为tag的View*/
private fun <T : View?> ViewGroup.findViewWithKeyTagTraversal(key: Int, tag: Any): T? {
    Log.d("findViewWithKeyTag", "ViewGroup.Traversal--- ViewGroup:${this}")
    for (i in 0 until childCount) {
        val view = getChildAt(i)
        // The first match in child order is returned, so a hit in an earlier subtree wins over
        // later siblings.
        view.findViewWithKeyTag<T>(key, tag)?.let { return it }
    }
    return null
}
