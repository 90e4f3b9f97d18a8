/*
 * Builds a plain Dialog showing the progress_dialog layout that neither back nor an outside touch
 * can cancel, so the caller has to dismiss it.
 */
package com.ixlevel.whochat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.ixlevel.whochat.R

class ProgressDialog {

    companion object {
        fun progressDialog(context: Context): Dialog {
            return Dialog(context).apply {
                setContentView(LayoutInflater.from(context).inflate(R.layout.progress_dialog, null, true))
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                // The transparent window background leaves only the inflated layout visible.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }
}
