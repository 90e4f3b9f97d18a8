/*
 * Fragment inflated through FragmentAppsBinding whose initView and initObserver hooks are empty;
 * newInstance returns a new instance regardless of position.
 */
package com.ixlevel.whochat.ui.fragment.dashboard

import androidx.fragment.app.Fragment

import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.databinding.FragmentAppsBinding

class AppsFragment : BaseBindingFragment<FragmentAppsBinding>(FragmentAppsBinding::inflate) {

    companion object {
        fun newInstance(position: Int): Fragment = AppsFragment()
    }

    override fun initView() {

    }

    override fun initObserver() {
    }
}
