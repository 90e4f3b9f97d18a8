/*
 * Shows the pop-up contact picker's root level. On view setup it attaches the search controller,
 * wires the collapsible internal contact list and asks the shared view model to load the address
 * book tree and structure info for the configured space. The observers then push the view model's
 * flow results into the list adapter and the member count label. Tapping an address book entry
 * opens the sub level and passes it a path and the hideSearch flag. The view model sits in a store
 * registry that other fragments can also use.
 */
package com.ixlevel.whochat.imkit.contact.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.data.network.iml.IExpandType
import com.ixlevel.whochat.data.network.response.AddressBookTreeData
import com.ixlevel.whochat.databinding.FragmentContactsRootPopBinding
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.contact.search.ContactSearchController
import com.ixlevel.whochat.imkit.contact.viewmodel.ShareContactViewModel
import com.ixlevel.whochat.store.vm.ShareVMFactory
import com.ixlevel.whochat.store.vm.ShareVMStore
import com.ixlevel.whochat.store.vm.shareVMStores
import com.ixlevel.whochat.ui.adapter.ContactExpandPopAdapter

import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.launch

class ContactRootPopFragment :
    BaseBindingFragment<FragmentContactsRootPopBinding>(FragmentContactsRootPopBinding::inflate) {

    // Shared view model kept in a store that outlives this fragment, keyed by view model class
    private val shareContactViewModel: ShareContactViewModel by lazy {
        // The lazy block runs once per fragment instance. It reuses a store already registered for
        // ShareContactViewModel, or creates and registers one, so that later fragments resolve the
        // same view model instance.
        val store: ShareVMStore
        if (shareVMStores.containsKey(ShareContactViewModel::class.java)) {
            store = shareVMStores[ShareContactViewModel::class.java]!!
        } else {
            store = ShareVMStore()
            shareVMStores[ShareContactViewModel::class.java] = store
        }
        store.bindLifecycleOwner(this)
        ViewModelProvider(store, ShareVMFactory()).get(ShareContactViewModel::class.java)
    }
    private val contactSearchController = ContactSearchController()
    private val internalAdapter: ContactExpandPopAdapter = ContactExpandPopAdapter()

    override fun initView() {
        // If arguments are missing or have no hideSearch key, the condition is false and the
        // search bar stays visible.
        if(arguments?.getBoolean("hideSearch") == true) {
            binding.llSearch.visibility = View.GONE
        }
        // The controller gets the search views, the same shared view model and its
        // defaultSelectIds.
        contactSearchController.attachViews(
            requireContext(),
            this,
            shareContactViewModel,
            arrayListOf(binding.scrollView),
            binding.recyclerSearch,
            binding.etSearch,
            binding.rlEditClear,
            true,
            shareContactViewModel.defaultSelectIds
        )

        binding.llInternal.setOnClickListener {
            // The arrow's selected state is the only record of expansion: selected means the
            // internal list is shown, unselected means it is gone.
            binding.ivInternalArrow.isSelected = binding.ivInternalArrow.isSelected.not()
            if (binding.ivInternalArrow.isSelected) {
                binding.recyclerInternal.visibility = View.VISIBLE
            } else {
                binding.recyclerInternal.visibility = View.GONE
            }
        }

        // With no animator, each setList redraws the rows without item change animations.
        binding.recyclerInternal.itemAnimator = null;
        binding.recyclerInternal.adapter = internalAdapter
        //内部通讯录item点击，展开二级菜单
        internalAdapter.setOnItemClickListener { adapter, view, pos ->
            val item = adapter.data.getOrNull(pos)
            // Items that are not IExpandType are ignored. IExpandType items that are not
            // AddressBookTreeData fall through the safe cast and do nothing.
            if (item !is IExpandType) {
                return@setOnItemClickListener
            }
            (item as? AddressBookTreeData)?.let {
                findNavController().navigate(
                    R.id.action_contact_pop_root_2_sub, Bundle().apply {
                        // For example, structureId 42 gives the path "-1/42".
                        putString("absoluteIdPath", "-1/${it.structureId}")
                        putString("launchMode", "LAUNCH_MODE_SELECT")
                        // Here the inner it is this fragment's arguments, so hideSearch is carried
                        // into the sub screen, defaulting to false when the key is absent.
                        arguments?.let {
                            putBoolean("hideSearch", it.getBoolean("hideSearch"))
                        }
                    }
                )
            }
        }
        // Both loads use the configured spaceId. Their results arrive through the flows collected
        // in initObserver.
        shareContactViewModel.loadAddressBookTree(IMConfig.getInstance().chatConfig.spaceId)
        shareContactViewModel.loadStructureInfo(IMConfig.getInstance().chatConfig.spaceId, null)
    }

    override fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects while the view is at least CREATED, so updates keep arriving while it
            // is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                shareContactViewModel.internalContactList.collect {
                    // Each emission marks the arrow as expanded and replaces the adapter's whole
                    // list.
                    binding.ivInternalArrow.isSelected = true
                    internalAdapter.setList(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                shareContactViewModel.contactMemberCount.collect {
                    // The count comes as a string. Empty or non-numeric text shows 0, so "12"
                    // gives 12 and "abc" gives 0.
                    val count = it.toIntOrNull() ?: 0
                    binding.layoutMemberCount.tvNumber.text = "共 $count 位联系人"
                }
            }
        }
    }
}
