/*
 * AlertDialog base whose onCreate first configures the window, then inflates the data-binding
 * layout from getLayoutId as its content, then calls initData. Subclasses tune size, dim level,
 * vertical offset, gravity and animations through overridable members, which initWindow reads once
 * during onCreate.
 */
package com.ixlevel.whochat.base

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ixlevel.whochat.R

abstract class BaseDialog<Binding : ViewDataBinding>(
    context: Context,
    themeResId: Int = 0
) : AlertDialog(
    context,
    themeResId
) {
    /**
     * Stays null until initView inflates the layout in onCreate, so subclasses can rely on it from
     * initData onward.
     */
    protected var binding: Binding? = null

    /**
     * 对话框的布局view
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * 是否能取消
     *
     * @return true 可以取消
     */
    protected abstract fun isCancelableOutside(): Boolean

    /**
     * 对话框背后灰色蒙板的深浅
     * 范围[0,1]，为0时表示无蒙层，为1时为纯黑
     */
    protected open val dimAmount: Float = 0.5f

    /**
     * 对话框Y轴方向偏移量
     */
    protected open val yOffset: Int
        get() = 0

    /**
     * 窗口位置
     */
    protected open val gravity: Int
        get() = Gravity.CENTER

    /**
     * 对话框弹出和关闭的动画
     */
    @get:StyleRes
    protected open val windowAnimationStyle: Int
        get() = R.style.main_dialog_anim

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        initView()
        initData()
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * 可以重写确定Dialog大小
     */
    open fun dialogWidth(): Int {
        return 0
    }

    /**
     * 可以重写确定Dialog大小
     */
    open fun dialogHeight(): Int {
        return 0
    }

    private fun initView() {
        // The layout is inflated with no parent, and the dialog's setContentView then supplies the
        // layout params.
        binding =
            DataBindingUtil.inflate<Binding>(LayoutInflater.from(context), getLayoutId(), null, false)
        binding?.root?.run {
            this@BaseDialog.setContentView(this)
        }
        // Passing false stops both the back key and touches outside the dialog from cancelling it.
        setCancelable(isCancelableOutside())
    }

    private fun initWindow() {
        // Without a window nothing is configured, and the dialog keeps its default attributes.
        val window = window ?: return
        // The default dialog background is replaced with a transparent one, so only the inflated
        // layout's own background is drawn.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        val width = dialogWidth()
        // For example, dialogWidth returning 600 gives a 600 px wide window, and returning 0 gives
        // WRAP_CONTENT.
        if (width > 0) {
            attributes.width = width
        } else {
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val height = dialogHeight()
        if (height > 0) {
            attributes.height = height
        } else {
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        attributes.dimAmount = dimAmount
        // The y offset is measured from the position chosen by gravity.
        attributes.y = yOffset
        attributes.gravity = gravity
        // The edited attributes are applied only when they are written back to the window.
        window.attributes = attributes
        window.setWindowAnimations(windowAnimationStyle)
    }

    protected abstract fun initData()
}
