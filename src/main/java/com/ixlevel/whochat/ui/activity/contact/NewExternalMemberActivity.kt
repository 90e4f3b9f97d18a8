/*
 * Shows incoming external-contact invitations in a list and lets the user accept them. initView
 * sets up the toolbar, adapter and add button, resets the IMCenter notify handler's count, then
 * asks the view model for the invitation list and the external contact list. initObserver renders
 * newExternalList, or an empty state when it is null or empty. Accepting a row calls
 * vm.agreeExternalMember, and each agreeResult emission either shows a failure toast or updates
 * the matching row in place.
 */
package com.ixlevel.whochat.ui.activity.contact

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.data.network.response.ExternalMemberInviteData
import com.ixlevel.whochat.databinding.ActivityNewExternalMemberBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.ui.adapter.NewMemberAdapter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class NewExternalMemberActivity : BaseBindingActivity<ActivityNewExternalMemberBinding>(
    ActivityNewExternalMemberBinding::inflate) {

    private val vm: ExternalContactViewModel by inject()
    /**
     * Assigned in initAdapter; the list observer and refreshData both read it, so using them
     * before initAdapter runs would throw.
     */
    private lateinit var newMemberAdapter: NewMemberAdapter

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NewExternalMemberActivity::class.java))
        }
    }

    override fun initView() {
        initToolBar()
        initAdapter()
        initAddContainer()
        IMCenter.getInstance().notifyHandler.resetCount()
        requestData()
    }

    private fun initAddContainer() {
        binding.addContainer.btAdd.setOnClickListener {
            AddExternalMemberActivity.start(this)
        }
    }

    private fun requestData() {
        vm.getNewMemberList()
        vm.fetchExternalContactList()
    }

    private fun initAdapter() {
        newMemberAdapter = NewMemberAdapter()
        newMemberAdapter.setOnAddClick {
            vm.agreeExternalMember(it.id)
        }
        newMemberAdapter.setOnItemClick { data: ExternalMemberInviteData, index: Int ->
            ContactMemberDetailActivity.openDetailActivity(this, data.spaceId, data.uid, data.name, data.profileUrl, data.id, index)
        }
        binding.newList.adapter = newMemberAdapter
        binding.newList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    private fun initToolBar() {
        binding.toolbar.apply {
            setTitle(getString(R.string.main_new_external_contact))
            setBarBackgroundColor(Color.WHITE)
            setNavigationVisibility(View.VISIBLE)
            hideLine()
            setNavigationOnClickListener { finish() }
        }
    }

    override fun initObserver() {
        vm.newExternalList.observe(this) {
            // On null or empty input, the adapter's previous rows are left untouched and only
            // hidden.
            if (it.isNullOrEmpty()) {
                showEmptyView(true)
                return@observe
            }
            showEmptyView(false)
            // Hands the adapter a new mutable copy rather than the LiveData's own list.
            newMemberAdapter.setDiffNewData(it.toMutableList())
        }
        // The collection is cancelled with lifecycleScope when the activity is destroyed, so
        // emissions can still arrive while the screen is in the background.
        lifecycleScope.launch {
            vm.agreeResult.collect {
                // An empty id is treated as a failed accept.
                if (it.isEmpty()) {
                    ToastUtils.showLong("添加联系人失败，请稍后重试")
                    return@collect
                }
                refreshData(it)
            }
        }
    }

    // Marks the accepted invitation and refreshes its row
    private fun refreshData(id: String) {
        // Linear scan that stops at the first matching id. For example, id "b" in rows [a, b, c]
        // sets row 1 to status 2 and redraws only that row. An id that no longer appears changes
        // nothing.
        for (index in 0 until newMemberAdapter.data.size) {
            if (id == newMemberAdapter.data[index].id) {
                newMemberAdapter.data[index].status = 2
                newMemberAdapter.notifyItemChanged(index)
                break
            }
        }
    }

    private fun showEmptyView(isShow: Boolean) {
        if (isShow) {
            binding.newList.visibility = View.GONE
            binding.emptyView.tvEmpty.text = "暂无新的联系人请求"
            binding.emptyView.root.visibility = View.VISIBLE
        } else {
            binding.newList.visibility = View.VISIBLE
            binding.emptyView.root.visibility = View.GONE
        }
    }

}
