/*
 * A horizontal toolbar view that inflates its bound layout into itself and offers setters for the
 * title, subtitle, background, navigation icon and text, and the divider line. Navigation clicks
 * go through a stored lambda, so the listener wired once in initView uses whatever callback was
 * set most recently. Action views are created on demand and placed in a horizontal container that
 * is built on first use inside flBarFunc. Each new action is inserted at index 0, so the one added
 * last appears leftmost.
 */
package com.ixlevel.whochat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.ixlevel.whochat.R
import com.ixlevel.whochat.databinding.LayoutOcegActionBarBinding
import com.ixlevel.whochat.imkit.keyboard.util.dp2px

class OcToolBar : LinearLayout {

    private var binding: LayoutOcegActionBarBinding

    private var navigationClick: (() -> Unit)? = null

    private var funcLinearLayout: LinearLayout? = null

    var onMenuClick: ((Int) -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrRes: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrRes, defStyleAttr) {
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // the single child of this LinearLayout.
        binding = LayoutOcegActionBarBinding.inflate(LayoutInflater.from(context), this, false)
        this.addView(binding.root)
        initView()
    }

    private fun initView() {
        // navigationClick is read at click time, so a callback set after construction still
        // applies; until one is set, clicks do nothing.
        binding.ivNavigation.setOnClickListener {
            navigationClick?.invoke()
        }
    }

    fun setBarBackgroundColor(@ColorInt color: Int) {
        binding.root.setBackgroundColor(color)
    }

    fun setTitle(title: String) {
        binding.tvBarTitle.text = title
        binding.tvBarTitle.visibility = View.VISIBLE
    }

    fun setSubTitle(subTitle: String) {
        binding.tvBarSubTitle.text = subTitle
        binding.tvBarSubTitle.visibility = View.VISIBLE
    }

    fun setNavigationOnClickListener(listener: () -> Unit) {
        this.navigationClick = listener
    }

    /**
     * customAttrs runs before the text is made visible, so callers can style the TextView first.
     */
    fun setNavigationText(text: String, customAttrs: ((TextView) -> Unit)? = null) {
        binding.tvNavigationTitle.text = text
        customAttrs?.invoke(binding.tvNavigationTitle)
        binding.tvNavigationTitle.visibility = View.VISIBLE
    }

    fun hideLine() {
        binding.viewBarLine.visibility = View.GONE
    }

    fun setNavigationVisibility(visibility: Int) {
        binding.ivNavigation.visibility = visibility
    }

    fun setNavigationImageResource(@DrawableRes imageResource: Int) {
        binding.ivNavigation.visibility = View.VISIBLE
        binding.ivNavigation.setImageResource(imageResource)
    }

    /**
     * Builds the action container only once and reuses it afterwards; both add methods call this
     * before they insert a view.
     */
    private fun checkFunc() {
        if (funcLinearLayout == null) {
            funcLinearLayout = LinearLayout(context)
            funcLinearLayout?.apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            binding.flBarFunc.addView(funcLinearLayout)
        }
    }

    fun addBarTextFunc(
        text: String,
        customAttrs: ((TextView) -> Unit)? = null,
        onClickListener: ((TextView) -> Unit)? = null,
    ) {
        checkFunc()
        val funcView = TextView(context)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Only views added after the first get a 16dp end margin. Because each is inserted in
            // front, this margin spaces it from the earlier actions: adding A and then B gives B,
            // 16dp, A.
            setMargins(
                0, 0,
                if (funcLinearLayout == null || funcLinearLayout?.childCount == 0) 0 else dp2px(context, 16),
                0
            )
        }
        funcView.layoutParams = layoutParams
        funcView.text = text
        customAttrs?.invoke(funcView)
        // The click callback receives this same TextView, so the caller can change it, for example
        // its text, when it is clicked.
        funcView.setOnClickListener { onClickListener?.invoke(funcView) }
        // Index 0 puts the newest action leftmost in the container.
        funcLinearLayout?.addView(funcView, 0)
    }

    fun addBarImageFunc(
        @DrawableRes resId: Int,
        customAttrs: ((ImageView) -> Unit)? = null,
        onClickListener: (() -> Unit)? = null,
    ) {
        checkFunc()
        val funcView = ImageView(context)
        // Image actions are fixed at 24dp square; customAttrs runs after the resource is set and
        // can still change the view.
        val layoutParams = LinearLayout.LayoutParams(dp2px(context, 24), dp2px(context, 24))
        layoutParams.setMargins(
            0, 0,
            if (funcLinearLayout == null || funcLinearLayout?.childCount == 0) 0 else dp2px(context, 16),
            0
        )
        funcView.layoutParams = layoutParams
        funcView.setImageResource(resId)
        customAttrs?.invoke(funcView)
        funcView.setOnClickListener {
            onClickListener?.invoke()
        }
        funcLinearLayout?.addView(funcView, 0)
    }

    fun addBarMoreFunc(onClickListener: (() -> Unit)? = null) {
        // Adds the standard "more" icon through the same image path, so it follows the same
        // ordering and margin rules.
        addBarImageFunc(R.drawable.icon_action_more, null, onClickListener)
    }

}
