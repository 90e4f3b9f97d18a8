/*
 * Shows one filtered list of chat sessions in a RecyclerView, and the "tab" argument picks which
 * list. A SessionListViewModel, kept in a static store map so every instance reaches the same one,
 * emits a UI model that holds several session lists. While started, each fragment hands the list
 * matching its tab to the adapter's diff. Item child clicks open a chat or service screen, toggle
 * sticky state, or delete the session through IMCenter. A listener added to IMCenter in initView
 * and removed in onDestroy redraws rows whose users or groups changed, and an "updateUserInfo" bus
 * event redraws every row.
 */
package com.ixlevel.whochat.imkit.session

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.constant.NotifyCC
import com.ixlevel.whochat.data.event.UpdateUserInfoEvent
import com.ixlevel.whochat.databinding.FragmentChatListBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.appservice.AppServiceActivity
import com.ixlevel.whochat.imkit.chat.UserChatActivity
import com.ixlevel.whochat.imkit.event.BaseBasicInfoUpdateEvent
import com.ixlevel.whochat.imkit.keyboard.util.KLogger
import com.ixlevel.whochat.imkit.session.model.UiSession
import com.ixlevel.whochat.imlib.util.onItemChildClickFlow
import com.ixlevel.whochat.network.flow.FlowEventBus
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.store.vm.ShareVMFactory
import com.ixlevel.whochat.store.vm.ShareVMStore
import com.ixlevel.whochat.store.vm.shareVMStores
import com.ixlevel.whochat.ui.adapter.SessionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn

class SessionListFragment :
    BaseBindingFragment<FragmentChatListBinding>(FragmentChatListBinding::inflate) {

    companion object {
        /**
         * The position is stored under "tab", the same key initView reads back into tabPosition.
         */
        fun newInstance(position: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("tab", position)
            val fragment = SessionListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays 0, the all-sessions list, when no "tab" argument exists.
     */
    private var tabPosition = 0

    // One store per ViewModel class, shared by every fragment that asks for it
    private val viewModel: SessionListViewModel by lazy {
        val store: ShareVMStore
        if (shareVMStores.containsKey(SessionListViewModel::class.java)) {
            store = shareVMStores[SessionListViewModel::class.java]!!
        } else {
            store = ShareVMStore()
            shareVMStores[SessionListViewModel::class.java] = store
        }
        // Being lazy, this block runs once per fragment instance, on its first use of viewModel,
        // so each fragment binds itself to the store it shares with other instances.
        store.bindLifecycleOwner(this)
        ViewModelProvider(store, ShareVMFactory())[SessionListViewModel::class.java]
    }

    private val sessionAdapter = SessionAdapter()

    override fun initView() {
        arguments?.apply {
            tabPosition = getInt("tab")
        }
        sessionAdapter.setPostion(tabPosition)
        // Every add here is paired with the remove in onDestroy.
        IMCenter.getInstance().basicInfoUpdateEvent.add(basicInfoUpdateEvent)
        val recyclerChatList = binding.recyclerChatList
        recyclerChatList.adapter = sessionAdapter
        sessionAdapter.setEmptyView(R.layout.layout_session_empty_view)
        // getOrNull plus the safe cast skip a click whose position is out of range or whose item
        // is not a UiSession.
        sessionAdapter.onItemChildClickFlow { adapter, view, position ->
            (adapter.data.getOrNull(position) as? UiSession)?.let { item ->
                val context = recyclerChatList.context
                when (view.id) {
                    R.id.ctl_session -> {
                        // Service-channel sessions open AppServiceActivity and pass an empty
                        // string when oppositeId is null. Every other session opens the chat
                        // screen by sid.
                        if (item.sessionEntity.latestMsgType == NotifyCC.SERVICE_CHANNEL.value) {
                            // 开启服务号
                            AppServiceActivity.openServiceActivity(context,
                                item.sessionEntity.oppositeId ?: "", item.sessionEntity.sid,
                                item.sessionEntity.sessionTitle)
                        } else {
                            // 开启会话
                            UserChatActivity.startChatActivity(context, item.sessionEntity.sid)
                        }
                    }
                    R.id.ll_sticky -> {
                        // The button flips the current sticky state, so one control both pins and
                        // unpins.
                        if (item.sessionEntity.isSticky) {
                            IMCenter.getInstance().removeStickySession(item.sessionEntity.sid)
                        } else {
                            IMCenter.getInstance().addStickySession(item.sessionEntity.sid)
                        }
                    }
                    R.id.ll_delete -> {
                        IMCenter.getInstance().deleteSession(item.sessionEntity.sid)
                    }
                }
            }
        }.launchIn(this.lifecycleScope)
    }

    override fun initObserver() {
        lifecycleScope.launch {
            // Collection runs only while STARTED and restarts on each return to that state, so a
            // stopped tab does no diffing.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.sessionUiModel.collect { sessionUiModel ->
                    Log.d(
                        "session",
                        "tab: $tabPosition;  allSessionList:${sessionUiModel.allSessionList.size};  unreadSessionList:${sessionUiModel.unreadSessionList.size};  groupSessionList:${sessionUiModel.groupSessionList.size}; unreadAtMeList: ${sessionUiModel.unreadAtMeList.size}"
                    )
                    // Tab 0 shows all sessions, 1 unread, 2 unread mentions and 4 groups. A
                    // position with no branch leaves the adapter data as it was.
                    when (tabPosition) {
                        0 -> sessionAdapter.setDiffNewData(sessionUiModel.allSessionList)
                        1 -> sessionAdapter.setDiffNewData(sessionUiModel.unreadSessionList)
                        2 -> sessionAdapter.setDiffNewData(sessionUiModel.unreadAtMeList)
                        4 -> sessionAdapter.setDiffNewData(sessionUiModel.groupSessionList)
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Rebinds every row, since any row may show the updated user info.
            FlowEventBus.subscribe<UpdateUserInfoEvent>(lifecycle, "updateUserInfo") {
                sessionAdapter.notifyDataSetChanged()
            }
        }
    }

    private val basicInfoUpdateEvent = object : BaseBasicInfoUpdateEvent() {
        override fun onUserInfoUpdate(uid: String) {
            super.onUserInfoUpdate(uid)

            KLogger.dSocket("SessionListFragment:$Companion-- tab:$tabPosition---onUserInfoUpdate---uid:$uid")

            // A change to the current user's own info rebinds all rows. For example, 12 items give
            // the range 0 to 12.
            if (uid == UserInfo.uid) {
                KLogger.dSocket("个人信息更新")
                sessionAdapter.notifyItemRangeChanged(0, sessionAdapter.data.size)
                return
            }

            // Group lookups run on IO, and the adapter list is copied on Main first, so the loop
            // reads a fixed snapshot instead of the live list.
            lifecycleScope.launch(Dispatchers.IO) {
                val notifyAds = mutableListOf<Int>()
                val sessions = withContext(Dispatchers.Main) { sessionAdapter.data.toList() }
                sessions.forEachIndexed { index, it ->
                    if (it.sessionEntity.sid.contains(uid)) {
                        notifyAds.add(index)
                    } else if (it.sessionEntity.isGroup) {
                        // For groups, the row matches only if the member idList holds the uid.
                        // Null group info or a null idList skips the row.
                        val idList = IMCenter.getInstance().sessionManager.getGroupInfoAsync(it.sessionEntity.sid)?.idList
                        if (idList?.contains(uid) == true) {
                            notifyAds.add(index)
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    notifyAds.forEach { i ->
                        val pos = sessionAdapter.data.indexOfFirst { it.sessionEntity.sid == sessions[i].sessionEntity.sid }
                        KLogger.dSocket("SessionListFragment:$Companion-- tab:$tabPosition---notifyItemChanged:$pos")
                        if (pos >= 0) sessionAdapter.notifyItemChanged(pos)
                    }
                }
            }
        }

        override fun onGroupInfoUpdate(uid: String) {
            super.onGroupInfoUpdate(uid)
            lifecycleScope.launch(Dispatchers.Main) {
                // The uid parameter is compared with the session sid, and a miss yields null, so
                // nothing is notified.
                val index = sessionAdapter.data.indexOfFirst{ it.sessionEntity.sid == uid}.takeIf { it >= 0 }
                withContext(Dispatchers.Main){
                    index?.let { sessionAdapter.notifyItemChanged(it) }
                }
            }
        }
    }

    override fun onDestroy() {
        // The listener is removed here so IMCenter stops calling into this fragment once it is
        // destroyed.
        IMCenter.getInstance().basicInfoUpdateEvent.remove(basicInfoUpdateEvent)
        super.onDestroy()
    }
}
