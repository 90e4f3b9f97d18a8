/*
 * Presents a dialog for picking group members to mention with @, and reports the choice through
 * onSelectUserListener. initInnerView wires the toolbar mode toggle, the search box, both lists
 * and the click flows. initGroupSession then loads the group's members asynchronously into
 * memberList, which search results and adapter refreshes are rebuilt from. selectMemberList is a
 * state flow that initObserver mirrors into the selected-users strip, the counter text and the
 * confirm button. In single-select mode a tap returns one member at once, while in multi-select
 * mode taps toggle entries and the confirm button finishes. An "everyone" entry keyed by the group
 * id heads the list only in single-select mode with an empty search.
 */
package com.ixlevel.whochat.imkit.chat.session.dialog

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.network.response.ContactMemberData
import com.ixlevel.whochat.databinding.DialogRemoveSessionMemberBinding
import com.ixlevel.whochat.databinding.LayoutContactSearchStatusBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.chat.messagelist.pop.BaseWindowDialog
import com.ixlevel.whochat.imkit.contact.SelectUserAdapter
import com.ixlevel.whochat.imkit.contact.model.UiContact
import com.ixlevel.whochat.imkit.keyboard.util.hideKeyboard
import com.ixlevel.whochat.imlib.model.UserInfo
import com.ixlevel.whochat.imlib.util.clickFlow
import com.ixlevel.whochat.imlib.util.isChinese
import com.ixlevel.whochat.imlib.util.onItemChildClickFlow
import com.ixlevel.whochat.imlib.util.throttleFirst
import com.ixlevel.whochat.imlib.util.toPinYinLetter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AtMemberDialog : BaseWindowDialog() {

    internal lateinit var binding: DialogRemoveSessionMemberBinding
    private lateinit var statusBinding: LayoutContactSearchStatusBinding

    /**
     * Holds every loaded member, plus the everyone entry at index 0 in single-select mode; the
     * rows hold the isSelect and enableSelect flags, so changes made here also show in search
     * results that reuse the same objects.
     */
    private var memberList = arrayListOf<UiContact>()
    /**
     * The users chosen so far; multi-select replaces the list with a new ArrayList on each change
     * so the StateFlow sees a new value and initObserver redraws the selection UI.
     */
    internal val selectMemberList = MutableStateFlow<ArrayList<UserInfo>>(arrayListOf())

    // 选中成员adapter
    internal val selectUserAdapter = SelectUserAdapter()
    private val sessionMemberAdapter: RemoveSessionMemberAdapter = RemoveSessionMemberAdapter()

    /**
     * Starts in single-select and changes only through the toolbar button.
     */
    private var selectMode = SELECT_SINGLE_MODE// 选择模式
    /**
     * Must be set before the view is created, since initInnerView hands it to the adapter and
     * initGroupSession loads nothing while it is null or empty.
     */
    var sid: String? = null // 群聊id

    /**
     * Built once members load; its uid is the group id and its name starts with 所有人, which is
     * exactly what isAllElement tests.
     */
    private var allElement: UiContact? = null

    override fun getInnerLayout(): Int {
        return R.layout.dialog_remove_session_member
    }

    override fun initInnerView(innerView: View) {
        binding = DialogRemoveSessionMemberBinding.bind(innerView)

        toolbar.setTitle("选择成员")
        selectMode = SELECT_SINGLE_MODE

        // Entering multi-select shows the selection strip, makes every member selectable and drops
        // the everyone entry; leaving it clears the selection, unchecks and locks every member and
        // puts the everyone entry back.
        toolbar.addBarTextFunc("多选",
            { tv: TextView ->
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
                tv.setTextColor(resources.getColor(R.color.color_3c4247))
            }) {
            if (selectMode == SELECT_SINGLE_MODE) {
                selectMode = SELECT_MORE_MODE
                it.text = "取消"
                binding.ctlSelect.isVisible = true
                // 所有成员允许选中
                memberList.forEach { u ->
                    run {
                        u.enableSelect = true
                    }
                }
                removeAllElement()
                sessionMemberAdapter.notifyDataSetChanged()
            } else {
                selectMode = SELECT_SINGLE_MODE
                it.text = "多选"
                // On a MutableStateFlow tryEmit always succeeds, so this resets the selection and
                // initObserver empties the strip.
                selectMemberList.tryEmit(arrayListOf())
                binding.ctlSelect.visibility = View.GONE
                memberList.forEach { u ->
                    run {
                        u.isSelect = false
                        u.enableSelect = false
                    }
                }
                addAllElement()
                sessionMemberAdapter.notifyDataSetChanged()
            }
        }

        binding.tvCreate.text = "确定"

        binding.ctlSelect.isGone = true

        initSearch()

        binding.recyclerSelectUser.adapter = selectUserAdapter
        binding.recyclerSelectUser.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Used as the member adapter's empty view, e.g. when a search matches nobody; the loading
        // parts stay hidden and only the empty text shows.
        statusBinding = LayoutContactSearchStatusBinding.inflate(layoutInflater, null, false)
        statusBinding.loading.visibility = View.GONE
        statusBinding.tvLoading.visibility = View.GONE
        statusBinding.tvEmpty.visibility = View.VISIBLE
        statusBinding.ctlSearchStatus.visibility = View.VISIBLE

        sessionMemberAdapter.setEmptyView(statusBinding.root)
        sessionMemberAdapter.setSid(this@AtMemberDialog.sid)
        binding.recyclerMember.adapter = sessionMemberAdapter
        binding.recyclerMember.layoutManager = LinearLayoutManager(requireContext())
        // A zero change duration stops rows from cross-fading when notifyItemChanged rebinds them
        // after a checkbox toggle.
        binding.recyclerMember.itemAnimator?.changeDuration = 0

        // Only taps on the row root count; position indexes the adapter's current data, which may
        // be a search subset rather than memberList.
        sessionMemberAdapter.onItemChildClickFlow { adapter, view, position ->
                if (view.id == R.id.ctl_root) {
                    (adapter.data.getOrNull(position) as? UiContact)?.let {
                        when (selectMode) {
                            SELECT_SINGLE_MODE -> {
                                // 单选模式 将选中成员返回
                                selectMemberList.value.add(ContactMemberData.trans2UserInfo(it.user))
                                executeAtMembers()
                            }

                            SELECT_MORE_MODE -> {
                                // 多选模式
                                // 请求选中切换
                                it.isSelect = !it.isSelect

                                if (it.isSelect) {
                                    // The uid lookup keeps a member from being added twice;
                                    // copying the list makes update set a new reference so the
                                    // flow emits.
                                    if (selectMemberList.value.find { u -> u.uid == it.user.uid } == null) {
                                        selectMemberList.update { list ->
                                            ArrayList(list).apply {
                                                add(
                                                    ContactMemberData.trans2UserInfo(
                                                        it.user
                                                    )
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    if (selectMemberList.value.find { u -> u.uid == it.user.uid } != null) {
                                        selectMemberList.update { list ->
                                            ArrayList(list).apply {
                                                // remove matches by equals against a freshly
                                                // converted UserInfo, not by uid as the check above
                                                // does.
                                                remove(
                                                    ContactMemberData.trans2UserInfo(
                                                        it.user
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                                adapter.notifyItemChanged(position)
                            }
                        }
                    }
                }
            }.launchIn(lifecycleScope)

        // throttleFirst(500) drops further taps within 500 ms of the first, so a double tap sends
        // the selection once.
        binding.tvCreate.clickFlow()
            .throttleFirst(500)
            .onEach {
                executeAtMembers()
            }
            .launchIn(lifecycleScope)

        initGroupSession() // 初始化群聊成员

        initObserver()
    }

    /**
     * Fetches the group and then each member with suspending calls on lifecycleScope; ids whose
     * user info comes back null are skipped, and a missing sid, group or idList leaves the list
     * empty.
     */
    private fun initGroupSession() {
        if (this.sid.isNullOrEmpty()) {
            return
        }
        memberList.clear()
        lifecycleScope.launch {
            val session = IMCenter.getInstance().sessionManager.getGroupInfoAsync(sid!!)
            session ?: return@launch
            val idList = session.idList
            idList ?: return@launch
            val newList = mutableListOf<UiContact>()
            for (id in idList) {
                IMCenter.getInstance().userManager.getUserInfoAsync(id)?.let {
                    newList.add(
                        UiContact(
                            ContactMemberData(
                                it.uid,
                                it.avatarBucketName,
                                it.email,
                                it.avatarObjectKey,
                                it.name,
                                it.phone,
                                null
                            ),
                            true,
                            selectMode == SELECT_MORE_MODE,
                            false
                        )
                    )

                }
            }
            // 增加一个始终排在最前面的"所有人"成员
            val list = newList.toMutableList()
            // The count comes from the members actually resolved, e.g. 12 ids with 11 found users
            // give 所有人 (11).
            allElement = UiContact(
                ContactMemberData(
                    sid!!,
                    null,
                    null,
                    null,
                    "所有人 (${list.size})",
                    null,
                    null
                ),
                false,
                false,
                false
            )
            // Sorts by first letter, then by full name; the everyone entry is not in this list and
            // is only inserted at index 0 afterwards, so sorting never moves it.
            list.sortWith(compareBy({ getFirstLetter(it) }, { it.user.name }))

            // 群内成员
            memberList.addAll(list)

            // The everyone entry is offered only in single-select mode, matching what the mode
            // toggle does.
            if (selectMode == SELECT_SINGLE_MODE) {
                addAllElement()
            }
            sessionMemberAdapter.setDiffNewData(memberList)
        }
    }

    /**
     * Removes the entry from both memberList and the adapter's live data, because after a search
     * or a diff update these can be separate lists.
     */
    private fun removeAllElement() {
        allElement?.let {
            if (memberList.contains(it)) {
                memberList.remove(it)
            }
            sessionMemberAdapter.data.remove(it)
        }
        sessionMemberAdapter.notifyDataSetChanged()
    }

    /**
     * Resets the entry to unchecked and unselectable and puts it first in memberList; it goes into
     * the adapter only while the search box is empty, so it never appears among search results.
     */
    private fun addAllElement() {
        allElement?.let {
            it.isSelect = false
            it.showSelectBox = false
            it.enableSelect = false
            if (!memberList.contains(it)) {
                memberList.add(0, it)
            }
            if (binding.etSearch.text.isNullOrEmpty() && !sessionMemberAdapter.data.contains(it)) {
                sessionMemberAdapter.data.add(0, it)
            }
        }
        sessionMemberAdapter.notifyDataSetChanged()
    }

    // 获取首字母
    internal fun getFirstLetter(uiContact: UiContact): String {
        val name = uiContact.user.name
        return if(name.isNullOrEmpty()) {
            ""
        } else {
            val first = name.first()
            return if (first.isChinese()) {
                first.toPinYinLetter()
            } else {
                first.toString().uppercase()
            }
        }
    }

    private fun initSearch() {
        binding.rlEditClear.visibility = View.GONE
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // An empty query restores a copy of memberList, including the everyone entry when
            // present; any other text shows the clear button and the filtered list.
            override fun afterTextChanged(s: Editable?) {
                val query = binding.etSearch.text?.toString()
                if (query.isNullOrEmpty()) {
                    binding.rlEditClear.visibility = View.GONE
                    sessionMemberAdapter.setDiffNewData(memberList.toMutableList())
                    return
                }
                binding.rlEditClear.visibility = View.VISIBLE
                val queryUserList = searchUser(query)
                sessionMemberAdapter.setDiffNewData(queryUserList.toMutableList())
            }
        })
        // Clearing the text also runs afterTextChanged; the explicit refresh after hiding the
        // keyboard pushes the same full list.
        binding.rlEditClear.setOnClickListener {
            binding.etSearch.setText("")
            binding.etSearch.clearFocus()
            requireContext().hideKeyboard(binding.etSearch)
            sessionMemberAdapter.setDiffNewData(memberList.toMutableList())
        }
    }


    /**
     * A case-sensitive substring match on the name; members with a null name and the everyone
     * entry are never returned, e.g. "张" matches 张三 but not the 所有人 row.
     */
    private fun searchUser(name: String): List<UiContact> {
        val queryList = mutableListOf<UiContact>()
        memberList.forEach {
            it.user.name?.let { u ->
                if (u.contains(name)) {
                    if (!isAllElement(it.user.name, it.user.uid)) {
                        queryList.add(it)
                    }
                }
            }
        }
        return queryList
    }

    /**
     *  判断是否是"所有人@"
     */
    private fun isAllElement(name: String?, uid: String?): Boolean {
        // Both checks must hold: a name beginning with 所有人 counts only when the uid also equals
        // the group id.
        return name?.startsWith("所有人") == true && uid == this.sid
    }

    /**
     *  选择完成
     */
    private fun executeAtMembers() {
        // Does nothing once sid is cleared. A lone everyone pick is reported as one UserInfo with
        // the group id and the plain name 所有人, without the count; otherwise each selected user is
        // copied field by field into a new UserInfo. The dialog dismisses after the listener
        // returns.
        lifecycleScope.launch {
            sid ?: return@launch
            val first = selectMemberList.value.first()
            if (selectMemberList.value.size == 1 && isAllElement(first.name, first.uid)) {
                onSelectUserListener?.invoke(arrayListOf(UserInfo(sid!!, "所有人", null, null, null, null)))
            } else {
                onSelectUserListener?.invoke(selectMemberList.value.map {
                    UserInfo(
                        it.uid,
                        it.name,
                        it.email,
                        it.phone,
                        it.avatarBucketName,
                        it.avatarObjectKey
                    )
                })
            }

            dismiss()
        }
    }

    override fun initObserver() {
        lifecycleScope.launch {
            // Collects only while the dialog is at least STARTED; on restart the StateFlow replays
            // its current list, so the strip catches up.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                selectMemberList.collect {
                    selectUserAdapter.setDiffNewData(it)
                    binding.tvCurSelect.text =
                        "已选择${if (it.isEmpty()) "" else "(${it.size})"}"
                    binding.tvCreate.isEnabled = it.isNotEmpty()
                }
            }
        }
    }

    override fun onDestroy() {
        sid = null
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the selection, the adapter's sid, the members and the search text; setting the
        // text runs afterTextChanged, which pushes the now empty memberList to the adapter.
        selectMemberList.value = arrayListOf()
        sessionMemberAdapter.setSid(null)
        memberList.clear()
        binding.etSearch.setText("")
        super.onDismiss(dialog)
    }

    /**
     * Called by executeAtMembers once per confirmation with the chosen users, just before
     * dismissal.
     */
    private var onSelectUserListener: ((List<UserInfo>) -> Unit)? = null

    fun setOnSelectUserListener(listener: (List<UserInfo>) -> Unit) {
        onSelectUserListener = listener
    }

    companion object {
        /**
         * The value of selectMode; only the toolbar button switches between the two.
         */
        private const val SELECT_SINGLE_MODE = 0 // 单选
        private const val SELECT_MORE_MODE = 1 // 多选
    }
}
