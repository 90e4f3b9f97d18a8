/*
 * Screen for searching members by the typed text and sending add requests to them. Typing shows a
 * search-action row echoing the text and hides earlier results. Tapping that row runs
 * vm.searchExternalMember on the IO dispatcher. Two collectors in initObserver react to vm's
 * searchResult and addExternalResult flows: the first switches between the result list and the
 * empty view, and the second shows a toast and marks the invited row. The lateinit adapter is
 * assigned in initResultAdapter and is read by the result collector and refreshData, so it must
 * exist before any result arrives.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityAddExternalMemberBinding
import com.ixlevel.whochat.ui.adapter.SearchResultAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class AddExternalMemberActivity :
    BaseBindingActivity<ActivityAddExternalMemberBinding>(ActivityAddExternalMemberBinding::inflate) {


    /**
     * Injected through Koin and shared by the search, the add action and both collectors.
     */
    val vm by inject<ExternalContactViewModel>()
    lateinit var adapter: SearchResultAdapter

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AddExternalMemberActivity::class.java))
        }
    }

    /**
     * Focuses the search field and opens the keyboard so the user can type at once.
     */
    override fun initView() {
        BarUtils.setStatusBarColor(this, Color.BLACK)
        binding.btBack.setOnClickListener { finish() }
        binding.emptyView?.tvEmpty?.text = "没有搜到相关结果"
        initSearchEdit()
        initResultAdapter()
        binding.etSearch.requestFocus()
        KeyboardUtils.showSoftInput(this)
    }

    private fun initResultAdapter() {
        adapter = SearchResultAdapter().apply {
            // The add button sends only the row's uid. The outcome comes back later through
            // addExternalResult, not from this call.
            setOnAddClick {
                vm.addExternalContact(it.uid)
            }
            setOnItemClick {
                // The final two arguments are fixed values for every row opened from this screen.
                ContactMemberDetailActivity.openDetailActivity(
                    this@AddExternalMemberActivity,
                    it.spaceId,
                    it.uid,
                    it.name!!,
                    it.profileUrl,
                    "",
                    1
                )
            }
        }
        binding.rvResult.adapter = adapter
        binding.rvResult.layoutManager = LinearLayoutManager(this)
    }


    /**
     * Wires the input box, the clear button and the search-action row, which together drive the
     * visibility changes.
     */
    private fun initSearchEdit() {
        binding.bgInput.setOnClickListener {
            binding.etSearch.requestFocus()
            if (!KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.showSoftInput(this)
            }
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Any edit hides the list and the empty view, so results from an earlier query never
            // appear beside new text until the next search.
            override fun onTextChanged(content: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (content.isNullOrEmpty()) {
                    binding.btClear.visibility = View.GONE
                } else {
                    binding.btClear.visibility = View.VISIBLE
                    binding.gpSearch.visibility = View.VISIBLE
                    binding.actionSearchContent.text = content
                    if (binding.rvResult.visibility == View.VISIBLE) {
                        binding.rvResult.visibility = View.GONE
                    }
                    if (binding.emptyView?.root?.visibility == View.VISIBLE) {
                        binding.emptyView?.root?.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })

        // Setting empty text also triggers onTextChanged, which hides btClear there as well. The
        // search-action row is hidden only here.
        binding.btClear.setOnClickListener {
            binding.etSearch.setText("")
            binding.btClear.visibility = View.GONE
            binding.gpSearch.visibility = View.GONE
        }

        binding.actionSearchClick.setOnClickListener {
            // The query is read when the row is tapped, so later typing does not change a search
            // that is already running.
            lifecycleScope.launch(Dispatchers.IO) {
                vm.searchExternalMember(binding.etSearch.text.toString())
            }
            KeyboardUtils.hideSoftInput(this)
        }
    }


    override fun initObserver() {
        lifecycleScope.launch {
            // The CREATED state keeps both collectors running while the screen is stopped. They
            // are cancelled only when the lifecycle is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                vm.searchResult.collect {
                    // A null value is skipped and does not change the screen. An empty list shows
                    // the empty view.
                    if (it == null) return@collect
                    if (it.isEmpty()) {
                        binding.gpSearch.visibility = View.GONE
                        binding.emptyView?.root?.visibility = View.VISIBLE
                    } else {
                        binding.gpSearch.visibility = View.GONE
                        binding.rvResult.visibility = View.VISIBLE
                        binding.emptyView?.root?.visibility = View.GONE
                        withContext(Dispatchers.Main) {
                            adapter.setDiffNewData(it.toMutableList())
                        }
                    }

                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                vm.addExternalResult.collect {
                    // This exact code means the member was already invited. Any other non-empty
                    // value is taken as the uid that was added and is passed to refreshData.
                    if (it == "5301") {
                        ToastUtils.showLong("已经邀请外部联系人")
                    } else if (it.isNotEmpty()) {
                        ToastUtils.showLong("申请已发送")
                        refreshData(it)
                    } else {
                        ToastUtils.showLong("申请发送失败")
                    }
                }
            }
        }
    }

    /**
     * Finds the first row whose uid matches, sets haveInvited to 1 and redraws only that row. For
     * example, a match at index 2 calls notifyItemChanged(2). If the uid is not in the list,
     * nothing changes.
     */
    fun refreshData(uid: String) {
        var index = -1
        for (i in 0 until adapter.data.size) {
            if (uid == adapter.data[i].uid) {
                index = i
                adapter.data[i].haveInvited = 1
                break
            }
        }
        if (index != -1) adapter.notifyItemChanged(index)
    }
}
