/*
 * Fragment base with a toast helper and two empty hooks. onViewCreated calls setListener first and
 * then observe, once the view exists.
 */
package com.ixlevel.whochat.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment(){

    open fun observe() {

    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    open fun setListener() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        observe()
    }
}
