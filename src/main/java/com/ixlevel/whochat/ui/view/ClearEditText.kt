/*
 * Text input that shows a clear icon at its end edge only while it holds text and has focus, and
 * empties itself when that icon is tapped. The icon is taken from the end compound drawable set in
 * layout and then hidden. Text changes and focus changes both call updateCleanable to show or hide
 * it. onTouchEvent acts only while the icon is shown, so the icon's current visibility also serves
 * as the enable flag.
 */
package com.ixlevel.whochat.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.R
import com.google.android.material.textfield.TextInputEditText

class ClearEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {
    private val DRAWABLE_RIGHT = 2
    private var rightDrawable: Drawable? = null

    var onClearClickListener: (() -> Unit)? = null

    init {
        // Index 2 of the relative array is the end slot (start, top, end, bottom); it must be
        // captured before the next line clears it.
        rightDrawable = compoundDrawablesRelative[DRAWABLE_RIGHT]

        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Focus is taken as true here, so any change that leaves non-empty text shows the
                // icon.
                updateCleanable(s?.toString()?.length ?: 0, true)
            }
        })

        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            updateCleanable(text?.length ?: 0, hasFocus)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        rightDrawable?.run {
            // Reacts only on ACTION_UP and only while the icon is displayed; the event is still
            // passed to super afterwards.
            if (event?.action == MotionEvent.ACTION_UP && compoundDrawablesRelative[DRAWABLE_RIGHT] != null) {
                // E.g. width 1000, paddingRight 20, a 48-wide drawable gives 932; touches at or
                // past it clear.
                val clearRight = this@ClearEditText.width - paddingRight - bounds.width()
                if (event.x >= clearRight) {
                    // The listener runs before the text is emptied, so it can still read the old
                    // text.
                    onClearClickListener?.invoke()
                    setText("")
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 更新清除显示的Drawable
     * @param length 输入框字符的长度
     * @param cleanByFocus 是否有焦点
     */
    private fun updateCleanable(length: Int, cleanByFocus: Boolean) {
        // E.g. length 3 with focus shows the icon; length 0 or no focus passes null and hides it.
        val cleanEnable = length > 0 && cleanByFocus
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, null, rightDrawable.takeIf { cleanEnable }, null
        )
    }
}
