/*
 * Handles the verification-code step of phone sign-up or login. It reads the phone number and mode
 * from the fragment arguments, then requests a code and shows a 60-second countdown. When six
 * characters are typed, it submits them together with the request id returned by the send call. A
 * non-null view-model result opens MainActivity, and error messages from the view model are shown
 * as toasts.
 */
package com.ixlevel.whochat.ui.activity.login.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.data.network.dto.CodeSignInParam
import com.ixlevel.whochat.data.network.dto.LoginParam
import com.ixlevel.whochat.data.network.dto.UserSignInParam
import com.ixlevel.whochat.databinding.FragmentLoginCodeBinding
import com.ixlevel.whochat.imlib.util.buildSpannableString
import com.ixlevel.whochat.ui.activity.login.LoginViewModel
import com.ixlevel.whochat.ui.activity.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginCodeFragment : BaseBindingFragment<FragmentLoginCodeBinding>(FragmentLoginCodeBinding::inflate) {
    internal val viewModel: LoginViewModel by viewModel()
    /**
     * Set asynchronously by sendCode, so it stays null if the code is submitted before that call
     * returns or if the call yields null; null is passed on as is.
     */
    private var rid: Long? = null
    /**
     * Bundle.getInt returns 0 when the key is absent, so the mode defaults to TypeRegister.
     */
    private var type = 0

    lateinit var phone:String

    companion object {
        const val TypeRegister = 0
        const val TypeLogin = 1
    }

    override fun initView() {
        arguments?.apply {
            getString("phone")?.let { phone = it }
        }
        arguments?.apply {
            type = getInt("type")
        }
        // With no phone argument nothing here can work, so it leaves before any view setup and
        // before the lateinit phone is read.
        if (!::phone.isInitialized) {
            findNavController().popBackStack()
            return
        }
        binding.toolbar.hideLine()
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.tvPhoneHint.buildSpannableString {
            addText("输入发送至")
            addText(" $phone ")
            addText("的6位验证码，有效时间 5 分钟")
        }
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit that reaches exactly six characters, so deleting and retyping
                // one resubmits; the content is not checked for digits.
                if (s?.toString()?.length == 6) {
                    registerOrLogin(s.toString())
                }
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        binding.tvPwdLogin.buildSpannableString {
            addText("手机已停用？")
            addText("密码登录") {
                setColor("#335fff")
                onClick {
                    findNavController().navigate(R.id.action_codeFragment_to_pwdFragment, Bundle().also { it.putString("phone", phone) })
                }
            }
        }
        repeatTimer()
    }

    /**
     * Each call sends a fresh code request and starts a new countdown; the resend link that calls
     * it again appears only after the previous countdown completes.
     */
    internal fun repeatTimer() {
        //发送请求码
        lifecycleScope.launch {
            viewModel.sendCode(CodeSignInParam(phone = phone, type = type))?.let {
                rid = it
            }
        }
        // 60秒倒计时
        flow {
            // Emits 61 values, from 60 down to 0, with a one-second pause after each except the
            // last, so about 60 seconds pass before completion.
            for (i in 60 downTo 0) {
                emit(i)
                if (i != 0) {
                    delay(1000L)
                }
            }
        }.flowOn(Dispatchers.Main).onEach {
            binding.tvGetCode.buildSpannableString { addText("${it}秒后可重新获取验证码") }
        }.onCompletion {
            binding.tvGetCode.buildSpannableString {
                addText("重新获取验证码") {
                    setColor("#335FFF")
                    onClick { repeatTimer() }
                }
            }
        }.launchIn(lifecycleScope)

    }


    private fun registerOrLogin(code: String) {
        lifecycleScope.launch {
            // Any type other than the two constants submits nothing.
            when (type) {
                TypeRegister -> toRegister(phone, code, rid)
                TypeLogin -> toLogin(phone, code, rid)
            }
        }
    }


    private suspend fun toRegister(phone: String, code: String, rid: Long?) {
        // Only a non-null result navigates; on null the user stays on this screen.
        viewModel.signIn(UserSignInParam(phone = phone, code = code, rid = rid))?.let {
            toMain()
        }
    }

    private suspend fun toLogin(phone: String, code: String, rid: Long?) {
        viewModel.login(LoginParam(phone = phone, code = code, rid = rid))?.let {
            toMain()
        }
    }

    private fun toMain() {
        startActivity(Intent(activity, MainActivity::class.java))
        // Finishing the host activity keeps Back from returning to the login flow.
        activity?.finish()
    }

    override fun initObserver() {
        lifecycleScope.launch {
            // Collection runs while the lifecycle is at least CREATED and restarts on each return
            // to that state; empty messages are skipped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.errorMessage.collect {
                    if (it.isNotEmpty()) {
                        Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

}
