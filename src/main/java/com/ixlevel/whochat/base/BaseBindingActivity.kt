/*
 * Activity base that builds its view binding in onCreate from the constructor's inflate function
 * and sets the binding root as content. It then calls beforeSetContentView, initView and
 * initObserver in that order. binding is unusable until onCreate has assigned it.
 */
package com.ixlevel.whochat.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity<VB : ViewBinding>(val blockBinding: (LayoutInflater) -> VB) : BaseActivity() {
    private lateinit var _binding: VB
    val binding: VB
        get() {
            return _binding
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = blockBinding(layoutInflater)
        setContentView(binding.root)
        beforeSetContentView()
        initView()
        initObserver()
    }

    /**
     * 在setContentView之后、initView之前调用
     */
    open fun beforeSetContentView() = Unit

    abstract fun initView()
    abstract fun initObserver()
}
