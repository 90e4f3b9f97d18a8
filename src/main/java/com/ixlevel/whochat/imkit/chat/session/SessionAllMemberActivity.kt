/*
 * Shows a group's members in a searchable list and lets the group's creator remove a member. The
 * group id arrives in the launching intent. loadAllSessionUsers reads the group info, configures
 * the adapter, and asks the view model to fetch the members. initObserver collects the view
 * model's userList into the adapter. Both the text watcher and that collector check the search
 * box, so the list shows either every member or the view model's search result for the current
 * keyword.
 */
package com.ixlevel.whochat.imkit.chat.session

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivitySessionAllMemberBinding
import com.ixlevel.whochat.databinding.LayoutContactSearchStatusBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.contact.search.ContactSearchController
import com.ixlevel.whochat.imkit.keyboard.util.hideKeyboard
import com.ixlevel.whochat.imlib.model.UserInfo
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SessionAllMemberActivity : BaseBindingActivity<ActivitySessionAllMemberBinding>(ActivitySessionAllMemberBinding::inflate) {

    private val viewModel: SessionSettingViewModel by inject()
    private val adapter = SessionAllMemberAdapter()
    private lateinit var statusBinding: LayoutContactSearchStatusBinding
    private var contactSearchController = ContactSearchController()

    private lateinit var gid: String

    companion object {
        /**
         * Stores gid under the same "gid" extra key that initView reads back.
         */
        fun openAllMember(gid: String, context: Context) {
            val intent = Intent(context, SessionAllMemberActivity::class.java)
            intent.putExtra("gid", gid)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        intent.getStringExtra("gid")?.let {
            this.gid = it
        }

        // Without the extra, gid stays uninitialized; reading it later would throw, so the screen
        // closes before anything uses it.
        if (!::gid.isInitialized) {
            finish()
            return
        }

        initToolbar()
        initSearch()

        binding.recyclerAllMember.layoutManager = LinearLayoutManager(this)
        // A zero change duration lets rows changed by diffed updates rebind without the change
        // animation.
        binding.recyclerAllMember.itemAnimator?.changeDuration = 0L
        binding.recyclerAllMember.adapter = adapter

        // The adapter shows this view while its data is empty; only the empty text is made
        // visible, and the loading parts are hidden.
        statusBinding = LayoutContactSearchStatusBinding.inflate(LayoutInflater.from(this), null, false)
        statusBinding.loading.visibility = View.GONE
        statusBinding.tvLoading.visibility = View.GONE
        statusBinding.tvEmpty.visibility = View.VISIBLE
        statusBinding.ctlSearchStatus.visibility = View.VISIBLE
        adapter.setEmptyView(statusBinding.root)

        // Taps are ignored when the position is outside the adapter data or the item is not a
        // UserInfo.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data.getOrNull(position) as? UserInfo ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.ll_label_first -> {
                }

                // The second label kicks the tapped member by uid.
                R.id.ll_label_second -> {
                    executeRemoveMembers(item.uid)
                }
            }
        }

        //全部群成员
        loadAllSessionUsers()
    }

    private fun loadAllSessionUsers() {
        // Runs in lifecycleScope, so the lookup and fetch are cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            val session = IMCenter.getInstance().sessionManager.getGroupInfoAsync(gid)
            adapter.setCreateBy(session?.createBy)
            // Swiping is enabled only when the stored user's uid equals the group's createBy; a
            // null session passes null to both adapter calls and to the fetch.
            adapter.setSwipeEnable(session?.createBy == com.ixlevel.whochat.store.UserInfo.uid) //是否支持滑动
            //拉取用户列表
            viewModel.fetchSessionUsers(session?.idList)
        }
    }

    private fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.toolbar.setTitle("群成员")
        binding.toolbar.hideLine()
    }

    private fun initSearch() {
        binding.rlEditClear.visibility = View.GONE // 初始加载时，X隐藏
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the field itself rather than the Editable argument; an empty or null
                // keyword restores the full member list.
                val keyword = binding.etSearch.text?.toString()
                if (keyword.isNullOrEmpty()) {
                    binding.rlEditClear.visibility = View.GONE
                    adapter.setDiffNewData(viewModel.userList.value)
                } else {
                    binding.rlEditClear.visibility = View.VISIBLE
                    val filteredList = viewModel.searchUser(keyword)
                    adapter.setDiffNewData(filteredList.toMutableList())
                }
            }
        })

        // Clearing the text also fires afterTextChanged, which restores the full list as well.
        binding.rlEditClear.setOnClickListener {
            binding.etSearch.setText("")
            binding.etSearch.clearFocus()
            hideKeyboard(binding.etSearch)
            adapter.setDiffNewData(viewModel.userList.value)
        }
    }


    private fun executeRemoveMembers(uid: String) {
        lifecycleScope.launch {
            // The loading popup covers the suspend call to kickSessionMembers.
            val loadingDialog = XPopup.Builder(this@SessionAllMemberActivity).asLoading()
            loadingDialog.show()
            // Kicks exactly one member per call, wrapped in a one-element list.
            val ids = arrayListOf(uid)
            val removeResult =
                IMCenter.getInstance().kickSessionMembers(gid = gid, ids = ids)
            // On a false result, the popup closes and nothing else happens, so the list is
            // unchanged.
            loadingDialog.dismiss()
            if (removeResult) {
                Toast.makeText(this@SessionAllMemberActivity, "删除成功", Toast.LENGTH_SHORT).show()
                // Reloading refetches the group and its members; the collector then reapplies any
                // keyword still in the search box.
                loadAllSessionUsers()
            }

        }
    }

    override fun initObserver() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts each time
            // it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.userList.collect { userList ->
                    val keyword = binding.etSearch.text?.toString()
                    // Mirrors afterTextChanged, so fresh member data keeps the current search
                    // filter instead of replacing it with the full list.
                    if (keyword.isNullOrEmpty()) {
                        adapter.setDiffNewData(userList)
                    } else {
                        adapter.setDiffNewData(viewModel.searchUser(keyword).toMutableList())
                    }

                }
            }
        }
    }

}
