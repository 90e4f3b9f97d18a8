/*
 * Lets the user send a request to add a contact, identified by the uid in the launching intent,
 * and reports the outcome to the caller through the activity result. The button passes the uid to
 * the injected view model. Later, a result string collected from addExternalResult decides
 * success, is written into the result intent as a 1 or 0 flag, and finishes the screen. A text
 * watcher shows or hides the clear button to match the comment field's content. Callers should
 * launch the screen through start so that the extras are set and the flag comes back to them.
 */
package com.ixlevel.whochat.ui.activity.contact

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.blankj.utilcode.util.ToastUtils
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityApplyForAddMemberBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * 申请添加成员
 */

class ApplyforMemberActivity :
    BaseBindingActivity<ActivityApplyForAddMemberBinding>(ActivityApplyForAddMemberBinding::inflate) {
    /**
     * Resolved through Koin's inject, which looks the instance up lazily on first use.
     */
    private val vm: ExternalContactViewModel by inject()
    private var spaceId = ""
    private var uid = ""


    override fun initView() {
        // Missing extras become empty strings through orEmpty, so uid is never null when it
        // reaches addExternalContact.
        spaceId = intent.getStringExtra(KEY_SPACE_ID).orEmpty()
        uid = intent.getStringExtra(KEY_UID).orEmpty()
        initToolbar()
        initEditText()
        initListener()

    }


    private fun initListener() = binding.run {

        clear.setOnClickListener {
            etComment.setText("")
        }
        bt.setOnClickListener {
            // Only the uid is sent, and the call returns nothing here; the outcome arrives later
            // through addExternalResult, which initObserver collects.
            vm.addExternalContact(uid)
        }
    }


    private fun initEditText() = binding.run {
        etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null or empty text hides the clear button. Clearing sets empty text, which runs
                // this callback and hides the button again.
                if (s.isNullOrEmpty()) {
                    clear.visibility = View.GONE
                } else {
                    clear.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {


            }
        })
    }


    private fun initToolbar() {

        binding.toolbar.run {
            setTitle(getString(R.string.main_external_contact_request))
            setBarBackgroundColor(Color.WHITE)
            setNavigationVisibility(View.VISIBLE)
            hideLine()
            setNavigationOnClickListener {
                finish()
            }
        }
    }

    override fun initObserver() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, and it restarts each
            // time the activity returns to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.addExternalResult.collect {
                    // An empty string is a silent failure, "5301" is a failure with an
                    // already-invited toast, and any other value is success. For example, an
                    // emission of "abc" makes isSuccess true, and the extra becomes 1.
                    val isSuccess = when (it) {
                        "" -> {
                            false
                        }

                        "5301" -> {
                            ToastUtils.showLong("已经邀请外部联系人")
                            false
                        }
                        else -> {
                            true
                        }
                    }
                    val intent = Intent()
                    intent.putExtra(RESULT_KEY, if (isSuccess) VALUE_RESULT_SUCCESS else VALUE_RESULT_FAIL)
                    // RESULT_OK is returned for failures too, so the caller must read RESULT_KEY
                    // to tell the cases apart.
                    setResult(RESULT_OK, intent) // 设置返回码和返回的数据
                    finish()

                }
            }
        }
    }


    companion object {

        const val RESULT_KEY = "result"
        const val VALUE_RESULT_SUCCESS = 1
        const val VALUE_RESULT_FAIL = 0
        private const val KEY_SPACE_ID = "spaceId"
        private const val KEY_UID = "uid"

        /**
         * requestCode is passed to startActivityForResult so the calling activity can match the
         * returned flag to this request.
         */
        fun start(activity: Activity, uid: String, spaceId: String, requestCode: Int) {
            val intent = Intent(activity, ApplyforMemberActivity::class.java)
            intent.putExtra(KEY_SPACE_ID, spaceId)
            intent.putExtra(KEY_UID, uid)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
