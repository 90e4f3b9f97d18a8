/*
 * An edit text limited to digit input, whose length filter cuts typed or pasted text at
 * CODE_LENGTH characters.
 */
package com.ixlevel.whochat.ui.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input for the 6-digit verification code: digits only, at most 6 of them.
 */
class CodeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // Assigning filters replaces any filters set from XML, such as a maxLength.
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
