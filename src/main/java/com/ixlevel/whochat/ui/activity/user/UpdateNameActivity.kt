/*
 * Lets the user edit one name, either a person's or a group's, and sends it to the server. The
 * opener passes id, name and the group flag as extras through startActivity, and initView reads
 * them to set the length cap. initView then fills the field and attaches a watcher that keeps the
 * character counter and the save button's colour in step with the text. Tapping save calls the
 * view model and, on success, asks IMCenter to update the group or user info and closes the
 * screen.
 */
package com.ixlevel.whochat.ui.activity.user

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.data.network.dto.UserHeadImageParam
import com.ixlevel.whochat.databinding.ActivityUpdateNameBinding
import com.ixlevel.whochat.imkit.IMCenter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpdateNameActivity :
    BaseBindingActivity<ActivityUpdateNameBinding>(ActivityUpdateNameBinding::inflate) {

    private val viewModel: UserInfoViewModel by viewModel()
    private lateinit var id: String
    private lateinit var name: String
    private var isGroup = false

    private var originName = ""
    /**
     * Character cap for the field: 20 for groups and 16 otherwise. initView sets it from the extra
     * before any text is put in the field.
     */
    private var maxLen = 16

    override fun initView() {
        intent.getStringExtra("id")?.let { id = it }
        intent.getStringExtra("name")?.let { name = it }
        isGroup = intent.getBooleanExtra("isGroup", false)
        if (isGroup) {
            maxLen = 20
        } else {
            maxLen = 16
        }
        // originName is the baseline that the watcher and saveName compare against to decide
        // whether anything changed.
        originName = name
        binding.tvTitle.text = "修改姓名"
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvSave.setOnClickListener {
            saveName()
        }
        // The prefill is clipped to maxLen before the watcher is attached, so this setText fires
        // no callback. For example, a 25-character group name shows its first 20.
        if (originName.length > maxLen) {
            binding.etName.setText(originName.take(maxLen))
        } else {
            binding.etName.setText(originName)
        }

        // Save starts in the dimmed colour, and only the watcher switches it to the full colour.
        binding.tvSave.setTextColor(resources.getColor(R.color.color_666c3dd9))

        // With an empty original name, the counter is not made visible here and waits for the
        // first edit.
        if (originName.isNotEmpty()) {
            binding.tvNum.visibility = View.VISIBLE
            binding.tvNum.text = "${binding.etName.text.length}/$maxLen"
        }
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {

            }

            // Runs after every edit, including the edits this method makes itself.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                if (text.isNullOrEmpty()) {
                    binding.tvNum.text = ""
                    binding.tvNum.visibility = View.GONE
                    binding.tvSave.setTextColor(resources.getColor(R.color.color_666c3dd9))
                } else {
                    binding.tvSave.setTextColor(resources.getColor(R.color.color_6c3dd9))
                    binding.tvNum.visibility = View.VISIBLE

                    // Clipping with setText re-enters afterTextChanged. If 20 characters are
                    // pasted under a 16 cap, setText leaves 16, the nested call sees length 16 and
                    // writes 16/16, and then this call also writes 16/16.
                    if (text.length > maxLen) {
                        binding.etName.setText(text.take(maxLen))
                        binding.tvNum.text = "$maxLen/$maxLen"
                    } else {
                        binding.tvNum.text = "${text.length}/$maxLen"
                    }
                    // Typing back to the original name dims save again, which matches saveName
                    // ignoring an unchanged name.
                    if (binding.etName.text.toString() == originName) {
                        binding.tvSave.setTextColor(resources.getColor(R.color.color_666c3dd9))
                    }
                }
            }
        })

    }

    /**
     * Does nothing for an empty or unchanged name. Otherwise the request runs in lifecycleScope,
     * so it is cancelled if the activity is destroyed.
     */
    private fun saveName() {
        val name = binding.etName.text.toString()
        if (binding.etName.text.isNullOrEmpty() || name == originName) {
            return
        }

        lifecycleScope.launch {
            // Only id and the new name are filled in, and the other three fields go as empty
            // strings. The result is true only for a network success.
            val data = viewModel.uploadUserHeadImage(UserHeadImageParam(id, "", "", "", name))
            // On failure nothing is shown, and the screen stays open for another try.
            if (data) {
                Toast.makeText(this@UpdateNameActivity, "保存成功", Toast.LENGTH_SHORT).show()
                // isGroup chooses which IMCenter update runs, and the group path passes only the
                // id.
                if (isGroup) {
                    IMCenter.getInstance().updateGroupInfo(id)
                } else {
                    IMCenter.getInstance().updateUserInfo(id, name)
                }
                finish()
            }
        }


    }


    override fun initObserver() {

    }

    companion object {
        /**
         * Opening the screen through here keeps the extra keys the same as the ones initView
         * reads.
         */
        fun startActivity(context: Context, id: String, name: String, isGroup: Boolean) {
            context.startActivity(
                Intent(
                    context, UpdateNameActivity::class.java
                ).apply {
                    putExtra("id", id)
                    putExtra("name", name)
                    putExtra("isGroup", isGroup)
                })
        }
    }
}
