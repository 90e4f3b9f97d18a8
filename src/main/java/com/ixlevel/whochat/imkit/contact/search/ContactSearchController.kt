/*
 * Runs a contact search inside the directory screen. Each edit of the attached field starts a
 * coroutine that queries the friends repository for the current space, wraps each hit as a
 * UiContact and shows the rows in a separate RecyclerView while the other views are hidden.
 * attachViews must run first, because every view and the view model are lateinit and the listeners
 * are wired from it. Selection goes through the view model's userSelectEvent flow: a click emits
 * an event, and the collector then updates the matching row. A status header with loading and
 * empty texts sits on the adapter while a search is pending.
 */
package com.ixlevel.whochat.imkit.contact.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.data.network.response.ContactMemberData
import com.ixlevel.whochat.databinding.LayoutContactSearchStatusBinding
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.contact.SelectEvent
import com.ixlevel.whochat.imkit.contact.model.UiContact
import com.ixlevel.whochat.imkit.contact.viewmodel.ShareContactViewModel
import com.ixlevel.whochat.imkit.keyboard.util.hideKeyboard
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.FriendsRepository
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.contact.ContactMemberDetailActivity
import com.ixlevel.whochat.ui.adapter.SubFolderOrMemberAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import com.ixlevel.whochat.imlib.model.UserInfo as ImUserInfo

/**
 * 通讯录内搜索控制器
 */
class ContactSearchController {

    // 依赖
    private val friendsRepository: FriendsRepository by KoinJavaComponent.inject(FriendsRepository::class.java)
    /**
     * Assigned only in attachViews; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var shareViewModel: ShareContactViewModel

    private val searchContactAdapter = SubFolderOrMemberAdapter()

    private lateinit var context: Context
    private lateinit var lifecycleOwner: LifecycleOwner

    // 由外部传入的视图
    private lateinit var repelViews: List<View>
    private lateinit var searchResultRecycler: RecyclerView
    private lateinit var etSearch: EditText
    private lateinit var editClearView: View
    private lateinit var statusBinding: LayoutContactSearchStatusBinding

    // 内部状态
    private var isShowSelectBox: Boolean = false
    private var defaultIds: List<String>? = null
    /**
     * Holds the latest search. It is cancelled before a new one starts and when the keyword is
     * cleared, so a slower older query cannot overwrite newer results.
     */
    private var searchJob: Job? = null

    /**
     * 初始化视图并绑定观察者
     *
     * @param context 上下文
     * @param lifecycleOwner 生命周期拥有者（Activity/Fragment）
     * @param shareViewModel 共享的 ViewModel
     * @param repelViews 搜索时需要隐藏的视图列表（如 RecyclerView）
     * @param resultRecyclerView 搜索结果 RecyclerView
     * @param editText 搜索输入框
     * @param editClearView 清除按钮视图
     * @param isShowSelectBox 是否显示选择框
     * @param defaultIds 默认选中的ID列表
     */
    fun attachViews(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        shareViewModel: ShareContactViewModel,
        repelViews: List<View>,
        resultRecyclerView: RecyclerView,
        editText: EditText,
        editClearView: View,
        isShowSelectBox: Boolean,
        defaultIds: List<String>?
    ) {
        this.context = context
        this.lifecycleOwner = lifecycleOwner
        this.shareViewModel = shareViewModel
        this.repelViews = repelViews
        this.searchResultRecycler = resultRecyclerView
        this.etSearch = editText
        this.editClearView = editClearView
        this.isShowSelectBox = isShowSelectBox
        this.defaultIds = defaultIds

        // Inflated with no parent because it is only ever attached as an adapter header, never
        // placed in a layout.
        statusBinding = LayoutContactSearchStatusBinding.inflate(LayoutInflater.from(context), null, false)

        // Must follow the assignments above, since both calls read the stored views and view
        // model.
        initView()
        initObserver()
    }

    /**
     * Switches between the result list and repelViews. On true it resets the header to its loading
     * state and re-adds the header if a non-empty result removed it. On false it only hides views
     * and leaves the header and list untouched.
     */
    private fun updateSearching(isSearching: Boolean) {
        searchResultRecycler.isVisible = isSearching
        repelViews.forEach { it.isVisible = !isSearching }
        statusBinding.ctlSearchStatus.isVisible = isSearching
        if (isSearching) {
            statusBinding.loading.isVisible = true
            statusBinding.tvLoading.isVisible = true
            statusBinding.tvEmpty.isGone = true
            // The check keeps repeated searches from stacking duplicate headers.
            if (!searchContactAdapter.hasHeaderLayout()) {
                searchContactAdapter.addHeaderView(statusBinding.root)
            }
        }
    }

    /**
     * Runs on the main thread once a fetch finishes. An empty list keeps the header and shows the
     * empty text. Any hit removes the header so only contacts are listed.
     */
    private fun setSearchList(it: ArrayList<Any>) {
        statusBinding.tvLoading.isGone = true
        statusBinding.loading.isGone = true
        if (it.isEmpty()) {
            searchContactAdapter.setList(it)
            if (!searchContactAdapter.hasHeaderLayout()) {
                searchContactAdapter.addHeaderView(statusBinding.root)
            }
            statusBinding.tvEmpty.isVisible = true
        } else {
            searchContactAdapter.setList(it)
            searchContactAdapter.removeAllHeaderView()
            statusBinding.tvEmpty.isGone = true
        }
    }

    // ==================== 内部方法 ====================

    private fun initView() {
        editClearView.isGone = true

        // 搜索框输入监听
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so input of only spaces counts as empty and clears the search instead
                // of querying.
                val keyword = etSearch.text?.toString()?.trim()
                if (keyword.isNullOrEmpty()) {
                    // Cancelling here stops a pending fetch from showing results again after the
                    // field was cleared.
                    searchJob?.cancel()
                    updateSearching(false)
                    editClearView.isGone = true
                } else {
                    editClearView.isVisible = true
                    search(keyword)
                }
            }
        })

        // 清除按钮
        editClearView.setOnClickListener {
            // Setting empty text fires afterTextChanged, which cancels the search and restores the
            // hidden views.
            etSearch.setText("")
            etSearch.clearFocus()
            hideKeyboard(context, etSearch)
        }

        // 搜索结果列表
        searchResultRecycler.layoutManager = LinearLayoutManager(context)
        // Zero change duration lets the notifyItemChanged calls from selection redraw a row
        // without the cross-fade.
        searchResultRecycler.itemAnimator?.changeDuration = 0
        searchResultRecycler.adapter = searchContactAdapter

        // 点击事件
        searchContactAdapter.setOnItemChildClickListener { adapter, _, position ->
            val item = adapter.data.getOrNull(position)
            // Only UiContact rows react; any other item type in the adapter data is ignored.
            if (item is UiContact) {
                handleClickContact(item, position)
            }
        }
    }

    private fun initObserver() {
        lifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the owner drops below STARTED and restarts on return.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareViewModel.userSelectEvent.collect { event ->
                    val userInfo = event.data as? ImUserInfo

                    if (userInfo != null) {
                        // 只同步第一个匹配的联系人的选中状态
                        for (idx in searchContactAdapter.data.indices) {
                            val contact = searchContactAdapter.data[idx] as? UiContact
                            // Rows already in the event's state are skipped. Only the first row
                            // with the uid is updated, so a duplicate row keeps its old state.
                            if (contact != null && contact.user.uid == userInfo.uid && contact.isSelect != event.isSelect) {
                                contact.isSelect = event.isSelect
                                searchContactAdapter.notifyItemChanged(idx)
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    private fun handleClickContact(uiContact: UiContact, position: Int) {
        if (isShowSelectBox) {
            if (!uiContact.enableSelect) {
                // Contacts listed in defaultSelectIds are built with enableSelect false, so their
                // clicks do nothing.
                return
            }
            // The signed-in user's own row is never toggled.
            if (uiContact.user.uid != UserInfo.uid) {
                lifecycleOwner.lifecycleScope.launch {
                    val userInfo = ContactMemberData.trans2UserInfo(uiContact.user)
                    // The row is not changed here. The emitted toggle reaches the collector in
                    // initObserver, which flips isSelect and refreshes the row. The launch is
                    // needed because emit suspends.
                    shareViewModel.userSelectEvent.emit(SelectEvent(!uiContact.isSelect, userInfo.uid, userInfo))
                }
            }
        } else {
            // Outside selection mode a click opens the member detail screen for the current space.
            ContactMemberDetailActivity.openDetailActivity(context, IMConfig.instance.chatConfig.spaceId, uiContact.user)
        }
    }

    /**
     * Public so callers can rerun a keyword, and also driven by the text watcher.
     */
    fun search(keyword: String) {
        searchJob?.cancel()
        // The fetch runs on IO; both view updates switch back to Main.
        searchJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                updateSearching(true)
            }
            // A failed or null response becomes an empty list and shows the empty state.
            val list = fetchSearch(keyword).orEmpty()
            val contacts = list.map {
                UiContact(
                    user = it,
                    showSelectBox = isShowSelectBox,
                    enableSelect = shareViewModel.defaultSelectIds.contains(it.uid).not(),
                    isSelect = shareViewModel.selectList.value.any { s -> s.uid == it.uid }
                )
            }
            withContext(Dispatchers.Main) {
                setSearchList(ArrayList<Any>(contacts))
            }
        }
    }

    private suspend fun fetchSearch(keyword: String): List<ContactMemberData>? {
        val id = IMConfig.instance.chatConfig.spaceId
        val result = friendsRepository.searchContact(id, keyword, false)
        // Any result other than Success yields null.
        return (result as? NetworkResult.Success)?.data
    }
}
