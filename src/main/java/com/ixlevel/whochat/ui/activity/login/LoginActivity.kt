/*
 * Shows the login screen by inflating its view binding in onCreate and setting the binding's root
 * as the content view, so binding is usable only after onCreate.
 */
package com.ixlevel.whochat.ui.activity.login

import android.os.Bundle
import com.ixlevel.whochat.base.BaseActivity
import com.ixlevel.whochat.databinding.ActivityLoginBinding

class LoginActivity : BaseActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
