/*
 * Runs the password login screen. It reads the phone number from its arguments and enables login
 * once a password is typed. It then sends the phone and password through the view model. A
 * non-null login result opens the main screen and finishes the host activity. View-model error
 * messages appear as toasts, and a link passes the phone on to the code screen with type 1.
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
import com.ixlevel.whochat.data.network.dto.LoginParam
import com.ixlevel.whochat.databinding.FragmentLoginPwdBinding
import com.ixlevel.whochat.ui.activity.login.LoginViewModel
import com.ixlevel.whochat.ui.activity.main.MainActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginPwdFragment :
    BaseBindingFragment<FragmentLoginPwdBinding>(FragmentLoginPwdBinding::inflate) {
  private val viewModel: LoginViewModel by viewModel()

  private lateinit var phone: String

  override fun initView() {
    // phone is lateinit, so when no "phone" string argument arrives, the screen pops itself before
    // any listener can read the unset field.
    arguments?.let {
      it.getString("phone")?.let { phone = it }
    }
    if (!::phone.isInitialized) {
      findNavController().popBackStack()
      return
    }
    with(binding) {
      toolbar.apply {
        hideLine()
        setNavigationOnClickListener {
          findNavController().popBackStack()
        }
      }
      tvCode.setOnClickListener {
        // The code screen receives the same phone, plus a type value of 1.
        val bundle = Bundle().apply {
          putString("phone", phone)
          putInt("type", 1)
        }
        findNavController().navigate(R.id.action_pwdFragment_to_codeFragment, bundle)
      }
      etPwd.addTextChangedListener(object: TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
          // Login is enabled for any non-empty text, whitespace included, and is disabled again
          // when the field is cleared.
          tvLogin.isEnabled = !s?.toString().isNullOrEmpty()
        }

      })
      tvLogin.setOnClickListener {
        // toLogin suspends on the view model, so it runs in the fragment's lifecycle scope; rid is
        // always passed as null from here.
        lifecycleScope.launch {
          etPwd.text?.toString()?.let { pwd->
            toLogin(phone, pwd, null)
          }
        }
      }
    }
  }

  private suspend fun toLogin(phone: String, pwd: String?, rid: Long?) {
    val login = viewModel.login(LoginParam(phone = phone, pwd = pwd))
    // A null result keeps the user on this screen; only a non-null result moves on to the main
    // screen.
    login?.let {
      startActivity(Intent(activity, MainActivity::class.java))
      activity?.finish()
    }
  }

  override fun initObserver() {
    lifecycleScope.launch {
      // Collection runs while the lifecycle is at least CREATED and restarts whenever it returns
      // to that state.
      repeatOnLifecycle(Lifecycle.State.CREATED) {
        viewModel.errorMessage.collect {
          // Empty messages are skipped, so an empty value produces no toast.
          if (it.isNotEmpty()) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
          }
        }
      }
    }
  }
}
