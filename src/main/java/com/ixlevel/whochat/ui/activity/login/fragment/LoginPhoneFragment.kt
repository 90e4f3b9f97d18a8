/*
 * Collects a phone number on the login screen and sends the user on to the next login step. Each
 * edit re-validates the number and enables or disables the next button. The policy checkbox is an
 * image view whose selected state records consent. Taps on next need consent and a non-empty
 * number; the shared view model then checks registration, and navigation passes the phone on.
 */
package com.ixlevel.whochat.ui.activity.login.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.ToastUtils
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.databinding.FragmentLoginPhoneBinding
import com.ixlevel.whochat.imlib.util.buildSpannableString
import com.ixlevel.whochat.imlib.util.clickFlow
import com.ixlevel.whochat.imlib.util.throttleFirst
import com.ixlevel.whochat.ui.activity.login.LoginViewModel
import com.ixlevel.whochat.utils.isPhoneNumberValid
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginPhoneFragment :
    BaseBindingFragment<FragmentLoginPhoneBinding>(FragmentLoginPhoneBinding::inflate) {

    val viewModel: LoginViewModel by viewModel()

    override fun initObserver() {
    }

    override fun initView() {
        // Validation runs after each edit, so the next button's enabled state follows the current
        // text; a null editable is checked as an empty string.
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.tvNext.isEnabled = isPhoneNumberValid(requireContext(), s?.toString() ?: "")
            }
        })

        binding.ivPolicyStatus.setOnClickListener {
            // The selected flag is the only record of policy consent, and the next-button handler
            // reads it.
            it.isSelected = !it.isSelected
        }

        binding.tvPolicy.buildSpannableString {
            // Tapping the lead-in text reuses the checkbox click, so it toggles consent in the
            // same way.
            addText("我已经阅读并同意") { onClick { binding.ivPolicyStatus.performClick() } }
            addText(" 服务协议 ") { setColor("#335fff");onClick { } }
            addText("和")
            addText(" 隐私协议 ") { setColor("#335fff");onClick { } }
        }

        // The flow is launched in the view lifecycle scope, so tap handling stops when the
        // fragment's view is destroyed.
        binding.tvNext.clickFlow().throttleFirst(300).onEach {
            if (!binding.ivPolicyStatus.isSelected) {
                Toast.makeText(requireContext(), "请勾选 服务协议 和 隐私政策", Toast.LENGTH_SHORT)
                    .show()
                return@onEach
            }

            val phone = binding.etPhone.text?.toString()

            if(phone.isNullOrEmpty()) return@onEach

            // The registration check suspends, so it runs in a new coroutine in the fragment's own
            // lifecycleScope.
            lifecycleScope.launch {
                // "1" leads to the code page, "0" to the password page, anything else cannot log in
                val result = viewModel.checkIsRegister(phone, null)
                val type = when {
                    result == "1" -> 1
                    result == "0" -> 0
                    else -> {
                        // Any other result shows a long toast and ends the coroutine without
                        // navigating.
                        ToastUtils.showLong("您的账号已注销或属于外部人员，无法登录，请联系您所属组织管理员。")
                        return@launch
                    }

                }
                // Result "0" goes to the password page with only the phone; result "1" goes to the
                // code page with the phone and type 1.
                if (type == 0) findNavController().navigate(
                    R.id.action_phoneFragment_to_pwdFragment,
                    bundleOf("phone" to phone)

                ) else findNavController().navigate(
                    R.id.action_phoneFragment_to_codeFragment,
                    bundleOf("phone" to phone, "type" to type)
                )

            }

        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

}
