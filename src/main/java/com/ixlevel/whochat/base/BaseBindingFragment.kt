/*
 * Fragment base that inflates its view binding in onCreateView without attaching it to the
 * container. It runs initView and initObserver before returning the root, so both run before
 * BaseFragment's onViewCreated calls setListener and observe.
 */
package com.ixlevel.whochat.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<VB : ViewBinding>(val blockBinding: (LayoutInflater, ViewGroup?, Boolean) -> VB) : BaseFragment() {
    private lateinit var _binding: VB
    val binding: VB
        get() {
            return _binding
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = blockBinding(inflater, container, false)
        initView()
        initObserver()
        return binding.root
    }

    abstract fun initView()
    abstract fun initObserver()
}
