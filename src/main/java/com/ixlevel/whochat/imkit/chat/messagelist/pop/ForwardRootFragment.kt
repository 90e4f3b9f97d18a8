/*
 * Shows recent sessions as a selectable list for forwarding a message, plus entries that open the
 * group and contact pickers. Tapping a row flips its isSelect flag at once; a coroutine then
 * resolves the row's session to a user or group record and reports the new state to the
 * activity-scoped MessageForwardViewModel. initObserver loads the recent sessions once and enables
 * the group entry only if one of them is a group.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.data.local.entity.SessionEntity
import com.ixlevel.whochat.databinding.FragmentForwardRootBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.contact.SelectEvent
import com.ixlevel.whochat.imkit.contact.viewmodel.ShareContactViewModel
import com.ixlevel.whochat.imkit.model.SelectModel
import com.ixlevel.whochat.store.vm.shareViewModel
import kotlinx.coroutines.launch

class ForwardRootFragment : BaseBindingFragment<FragmentForwardRootBinding>(FragmentForwardRootBinding::inflate) {

    private val shareViewModel: ShareContactViewModel by shareViewModel()
    private val viewmodel: MessageForwardViewModel by activityViewModels()

    private val adapter = UiContactAdapter()

    override fun initView() {
        binding.recyclerview.layoutManager = LinearLayoutManager(context)
        binding.recyclerview.adapter = adapter

        adapter.setOnItemChildClickListener { adp, view, position ->
            if (view.id != R.id.ctl_root) return@setOnItemChildClickListener
            val adapter = (adp as? UiContactAdapter) ?: return@setOnItemChildClickListener
            // Captures the old flag before toggling, because the coroutine below reports its
            // negation; a position with no item ends the handler with nothing changed.
            val wasSelect = adapter.data.getOrNull(position)?.isSelect ?: return@setOnItemChildClickListener
            adapter.data.getOrNull(position)?.isSelect = !wasSelect
            // The row is redrawn with a payload before the async lookup, so the checkmark flips
            // even when the lookup then returns null and the view model is never told.
            adapter.notifyItemChanged(position, "0")
            lifecycleScope.launch {
                val item = adapter.data.getOrNull(position)?.data as? SessionEntity ?: return@launch
                // One-to-one sessions are keyed by the other user's uid and are also emitted on
                // shareViewModel.userSelectEvent; group sessions are keyed by sid and reach only
                // the forward view model.
                if (!item.isGroup) {
                    val person = IMCenter.getInstance().userManager.getUserInfoAsync(item.oppositeId ?: return@launch)
                        ?: return@launch
                    viewmodel.updateSelectStatus(!wasSelect, SelectModel(person.uid, person))
                    shareViewModel.userSelectEvent.emit(SelectEvent(!wasSelect, person.uid, person))
                } else {
                    val session = IMCenter.getInstance().sessionManager.getGroupInfoAsync(item.sid)
                        ?: return@launch
                    viewmodel.updateSelectStatus(!wasSelect, SelectModel(item.sid, session))
                }
            }
        }

        binding.llOpenGroup.setOnClickListener {
            findNavController().navigate(R.id.action_forward_root_to_all_group_session, Bundle())
        }
        binding.llOpenContacts.setOnClickListener {
            findNavController().navigate(R.id.action_forward_root_to_contact_pop, Bundle().apply {
                putString("launchMode", "LAUNCH_MODE_SELECT")
                putBoolean("hideSearch", true)
            })
        }
    }

    override fun initObserver() {
        lifecycleScope.launch {
            viewmodel.fetchRecentSession()?.let {
                adapter.setList(it)
                // The cast assumes every item wraps a SessionEntity; for example, three private
                // sessions and no group leave the group entry disabled.
                val hasGroup = it.any { item ->
                    (item.data as SessionEntity).isGroup
                }
                binding.llOpenGroup.isEnabled = hasGroup
            }
        }
    }
}
