/*
 * Shows a selectable list of the user's sessions, groups and one-to-one chats alike, for
 * forwarding a message. initView wires the list, loads its rows from the activity-scoped
 * MessageForwardViewModel and handles row taps. Each tap flips the row's selection at once, then
 * looks up the group or user info in a coroutine and reports the new state to that view model.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.data.local.entity.SessionEntity
import com.ixlevel.whochat.databinding.FragmentAllGropSessionBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.contact.viewmodel.ShareContactViewModel
import com.ixlevel.whochat.imkit.model.SelectModel
import com.ixlevel.whochat.imlib.socket.SLogger
import com.ixlevel.whochat.store.vm.ShareVMFactory
import com.ixlevel.whochat.store.vm.ShareVMStore
import com.ixlevel.whochat.store.vm.shareVMStores
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class MyAllGroupSessionFragment : BaseBindingFragment<FragmentAllGropSessionBinding>(
    FragmentAllGropSessionBinding::inflate
) {
    // Shared store per view model class, bound to this fragment's lifecycle
    private val shareViewModel: ShareContactViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val store: ShareVMStore
        // Reuses the store already registered for this view model class in shareVMStores;
        // otherwise creates one and registers it, so later lookups get the same instance.
        if (shareVMStores.containsKey(ShareContactViewModel::class.java)) {
            store = shareVMStores[ShareContactViewModel::class.java]!!
        } else {
            store = ShareVMStore()
            shareVMStores[ShareContactViewModel::class.java] = store
        }
        store.bindLifecycleOwner(this)
        ViewModelProvider(store, ShareVMFactory()).get(ShareContactViewModel::class.java)
    }

    /**
     * Scoped to the host activity, so other fragments in the same activity see the same selection
     * state.
     */
    internal val viewmodel by activityViewModels<MessageForwardViewModel>()
    override fun initView() {

        binding.recyclerview.layoutManager = LinearLayoutManager(context)
        binding.recyclerview.adapter = adapter

        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ctl_root) {
                if (adapter is UiContactAdapter) {
                    // Toggle the selection, then report it to the view model
                    val newStatus = adapter.data.getOrNull(position)?.isSelect
                    // Null when the position is out of range, so a stale tap changes nothing.
                    if (newStatus != null) {
                        adapter.data.getOrNull(position)?.isSelect = !newStatus
                        // Passing a payload lets the adapter do a partial rebind of the row
                        // instead of a full rebind.
                        adapter.notifyItemChanged(position, "0")
                        // Runs in lifecycleScope, so a pending lookup is cancelled when the
                        // fragment's lifecycle is destroyed.
                        lifecycleScope.launch {
                            (adapter.data.getOrNull(position)?.data as? SessionEntity)?.let { entity ->
                                if (entity.isGroup) {
                                    // If the group info lookup returns null, the row stays toggled
                                    // but nothing is reported.
                                    IMCenter.getInstance().sessionManager.getGroupInfoAsync(entity.sid)
                                        ?.let {
                                            // Sends the new state, e.g. a row that was false
                                            // becomes true and true is reported.
                                            viewmodel.updateSelectStatus(
                                                !newStatus, SelectModel(entity.sid, it)
                                            )
                                        }
                                } else {
                                    // One-to-one sessions are keyed by the other user's id; a null
                                    // id skips reporting.
                                    entity.oppositeId?.let { oppositeId ->
                                        IMCenter.getInstance().userManager.getUserInfoAsync(oppositeId)?.let {
                                            viewmodel.updateSelectStatus(
                                                !newStatus, SelectModel(oppositeId, it)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        SLogger.d("viewmodel: $viewmodel")
        // A null result leaves the list empty.
        viewmodel.fetchGroupSession()?.let {
            adapter.setList(it)
        }
    }

    /**
     * Initialized at construction, so it exists before initView runs.
     */
    private val adapter = UiContactAdapter()
    override fun initObserver() {

    }

}
