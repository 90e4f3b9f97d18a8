/*
 * Shows a group session's members in a selectable list and removes the chosen ones through
 * IMCenter. The caller must set sid before the view is built, because initGroupSession reads it
 * only once, to load the group and its member profiles into memberList. Taps on member rows toggle
 * a UiContact flag and copy the user into selectMemberList. A STARTED-scoped collector mirrors
 * that selection into the chip row, the count label and the remove button. Search filters
 * memberList locally, and the throttled remove button sends all selected uids in one kick call.
 */
package com.ixlevel.whochat.imkit.chat.session.dialog

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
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
import com.ixlevel.whochat.imlib.util.onItemChildClickFlow
import com.ixlevel.whochat.imlib.util.throttleFirst
import com.ixlevel.whochat.store.UserInfo as StoreUserInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RemoveSessionMemberDialog : BaseWindowDialog() {
    private lateinit var binding: DialogRemoveSessionMemberBinding
    private lateinit var statusBinding: LayoutContactSearchStatusBinding
    var sid: String? = null
    /**
     * Each change stores a fresh ArrayList rather than mutating the current one, so the StateFlow
     * holds a new value with different contents and its collector runs again.
     */
    private val selectMemberList = MutableStateFlow(arrayListOf<UserInfo>())
    private val selectUserAdapter = SelectUserAdapter()
    private val sessionMemberAdapter = RemoveSessionMemberAdapter()

    override fun getInnerLayout(): Int = R.layout.dialog_remove_session_member

    override fun initInnerView(innerView: View) {
        binding = DialogRemoveSessionMemberBinding.bind(innerView)
        toolbar.setTitle("移除群成员")
        binding.tvCreate.text = "移除"
        initSearch()
        binding.recyclerSelectUser.adapter = selectUserAdapter
        binding.recyclerSelectUser.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        statusBinding = LayoutContactSearchStatusBinding.inflate(layoutInflater, null, false)
        statusBinding.loading.visibility = View.GONE
        statusBinding.tvLoading.visibility = View.GONE
        statusBinding.tvEmpty.visibility = View.VISIBLE
        statusBinding.ctlSearchStatus.visibility = View.VISIBLE
        sessionMemberAdapter.setEmptyView(statusBinding.root)
        binding.recyclerMember.adapter = sessionMemberAdapter
        binding.recyclerMember.layoutManager = LinearLayoutManager(requireContext())
        // A zero change duration makes notifyItemChanged redraw the checkbox at once, without the
        // default change animation.
        binding.recyclerMember.itemAnimator?.changeDuration = 0
        sessionMemberAdapter.onItemChildClickFlow { adapter, view, position ->
            if (view.id == R.id.ctl_root) {
                // The row's UiContact is flipped in place, and selectMemberList is updated to
                // match, so the flag and the chip list stay in step.
                val member = adapter.data.getOrNull(position) as? UiContact ?: return@onItemChildClickFlow
                member.isSelect = !member.isSelect
                if (member.isSelect) {
                    // The uid check keeps a double toggle or a repeated event from adding the same
                    // user twice.
                    if (selectMemberList.value.none { it.uid == member.user.uid }) {
                        selectMemberList.update {
                            ArrayList(it).apply { add(ContactMemberData.trans2UserInfo(member.user)) }
                        }
                    }
                } else {
                    if (selectMemberList.value.any { it.uid == member.user.uid }) {
                        selectMemberList.update {
                            ArrayList(it).apply { remove(ContactMemberData.trans2UserInfo(member.user)) }
                        }
                    }
                }
                // Redraws only the tapped row so its checkbox shows the new isSelect value.
                adapter.notifyItemChanged(position)
            }
        }.launchIn(lifecycleScope)
        // throttleFirst(500) ignores further taps for 500 ms after one is accepted, which keeps a
        // double tap from starting two kick requests.
        binding.tvCreate.clickFlow().throttleFirst(500).onEach {
            executeRemoveMembers()
        }.launchIn(lifecycleScope)
        initGroupSession()
        initObserver()
    }

    private fun initGroupSession() {
        val session = sid
        // With no sid the list stays empty and only the adapter's empty view is shown.
        if (session.isNullOrEmpty()) return
        lifecycleScope.launch {
            val sessionInfo = IMCenter.getInstance().sessionManager.getGroupInfoAsync(session)
            if (sessionInfo != null) {
                sessionMemberAdapter.setCreateBy(sessionInfo.createBy)
                var ownerData: UiContact? = null
                // Member profiles are fetched one after another in idList order, and ids whose
                // lookup returns null are dropped.
                this@RemoveSessionMemberDialog.memberList = sessionInfo.idList?.map {
                    IMCenter.getInstance().userManager.getUserInfoAsync(it)
                }?.mapNotNull {
                    if (it == null) return@mapNotNull null
                    UiContact(
                        user = ContactMemberData(
                            it.uid,
                            it.avatarBucketName,
                            it.email,
                            it.avatarObjectKey,
                            it.name,
                            it.phone,
                            null
                        ),
                        enableSelect = it.uid != StoreUserInfo.uid,
                        showSelectBox = true
                    ).apply {
                        // the group creator is kept aside and put at the top of the list
                        if (it.uid == sessionInfo.createBy) {
                            ownerData = this
                            return@mapNotNull null
                        }
                    }
                }?.toMutableList()
                if (ownerData != null)
                    // The owner goes back in at index 0, so idList [a, owner, b] becomes [owner,
                    // a, b].
                    this@RemoveSessionMemberDialog.memberList?.add(0, ownerData!!)
                // The adapter gets a copy, so later diffs never share a list instance with
                // memberList.
                sessionMemberAdapter.setDiffNewData(this@RemoveSessionMemberDialog.memberList?.toMutableList())
            }
        }
    }

    /**
     * Stays null until the group info has loaded, and searches made before then set the adapter
     * data to null.
     */
    private var memberList: MutableList<UiContact>? = null
    private fun initSearch() {
        binding.rlEditClear.visibility = View.GONE
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.etSearch.text?.toString().let {
                    // Clearing the text restores the full member list and hides the clear button.
                    if (it.isNullOrEmpty()) {
                        binding.rlEditClear.visibility = View.GONE
                        sessionMemberAdapter.setDiffNewData(memberList?.toMutableList())
                    } else {
                        binding.rlEditClear.visibility = View.VISIBLE
                        val searchResult = searchUser(it)?.toMutableList()
                        sessionMemberAdapter.setDiffNewData(searchResult)
                    }
                }
            }
        })
        binding.rlEditClear.setOnClickListener {
            binding.etSearch.setText("")
            binding.etSearch.clearFocus()
            // After the text is emptied, focus and the soft keyboard are dropped as well, and the
            // full list is shown again.
            requireContext().hideKeyboard(binding.etSearch)
            sessionMemberAdapter.setDiffNewData(memberList?.toMutableList())
        }
    }

    private fun searchUser(name: String): List<UiContact>? {
        return memberList?.filter {
            // The match is a case-sensitive substring test, and members with a null name never
            // match, so "an" finds "Dan" but not "ANNA".
            it.user.name?.contains(name) == true
        }
    }

    private fun executeRemoveMembers() {
        lifecycleScope.launch {
            // If sid is null, the coroutine returns before any loading popup appears.
            val session = sid ?: return@launch
            val loadingPopup = XPopup.Builder(requireContext()).asLoading()
            loadingPopup.show()
            val result = IMCenter.getInstance().kickSessionMembers(
                session,
                selectMemberList.value.map { it.uid }.toMutableList()
            )
            loadingPopup.dismiss()
            // On a false result the dialog stays open with its selection intact, so the user can
            // try again.
            if (result) {
                dismiss()
            }
        }
    }

    override fun initObserver() {
        lifecycleScope.launch {
            // The collection pauses below STARTED. Because selectMemberList is a StateFlow, it
            // delivers the latest selection when collection resumes.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                selectMemberList.collect {
                    selectUserAdapter.setDiffNewData(it)
                    // The count suffix appears only when something is selected: three users add
                    // "(3)", and none adds nothing.
                    binding.tvCurSelect.text = "已选择" + if (it.isEmpty()) "" else "(${it.size})"
                    // Disabling the button on an empty selection means executeRemoveMembers is
                    // never reached with an empty uid list through the button.
                    binding.tvCreate.isEnabled = it.isNotEmpty()
                }
            }
        }
    }

    override fun onDestroy() {
        // Clearing sid means a later initGroupSession on this instance loads nothing until a new
        // sid is set.
        this.sid = null
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The selection is reset on dismiss, so the chip list and the count start empty when the
        // dialog is shown again.
        selectMemberList.value = ArrayList()
        super.onDismiss(dialog)
    }
}
