/*
 * Exposes an isEnable data-binding attribute that sets a view's enabled state.
 */
package com.ixlevel.whochat.ui.view

import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter("isEnable")
fun isEnable(view: View, enable: Boolean) {
    view.isEnabled = enable
}
