/*
 * Shows the contacts root screen: an internal organisation tree list, an entry to external
 * contacts with a new-request badge, and a member count, all fed by a ShareContactViewModel held
 * in shareVMStores so other screens can reach the same instance. initView wires the click handlers
 * and asks the view model to load data for the configured spaceId, and initObserver pushes the
 * view model's flows and LiveData into the binding. If the network is unavailable at start, a
 * listener is registered, and on reconnect a background task requests the data again every 1500
 * ms. That loop stops when an internal contact list arrives or the fragment is destroyed.
 */
package com.ixlevel.whochat.imkit.contact.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.data.network.iml.IExpandType
import com.ixlevel.whochat.data.network.response.AddressBookTreeData
import com.ixlevel.whochat.databinding.FragmentContactsRootBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.contact.ContactTreeActivity
import com.ixlevel.whochat.imkit.contact.viewmodel.ShareContactViewModel
import com.ixlevel.whochat.store.vm.ShareVMFactory
import com.ixlevel.whochat.store.vm.ShareVMStore
import com.ixlevel.whochat.store.vm.shareVMStores
import com.ixlevel.whochat.ui.activity.contact.ExternalContactActivity
import com.ixlevel.whochat.ui.activity.contact.NewExternalMemberActivity
import com.ixlevel.whochat.ui.activity.moment.MomentActivity
import com.ixlevel.whochat.ui.adapter.ContactExpandAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlin.collections.getOrNull

class ContactRootFragment :
    BaseBindingFragment<FragmentContactsRootBinding>(FragmentContactsRootBinding::inflate) {

    /**
     * Holds at most one live retry loop, because retryFetchData cancels the previous task before
     * storing a new one.
     */
    private var retryTask: ThreadUtils.SimpleTask<Unit>? = null

    /**
     * Volatile because it is written from the IO coroutine in initView and read in onDestroy on
     * the main thread.
     */
    @Volatile
    private var networkListener: NetworkUtils.OnNetworkStatusChangedListener? = null

    // Shared view model kept in a per-class ShareVMStore bound to this fragment
    private val shareContactViewModel: ShareContactViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val store: ShareVMStore
        // Reuses the store already registered for this view model class, or creates and registers
        // one, so every screen using the map gets the same ShareContactViewModel.
        if (shareVMStores.containsKey(ShareContactViewModel::class.java)) {
            store = shareVMStores[ShareContactViewModel::class.java]!!
        } else {
            store = ShareVMStore()
            shareVMStores[ShareContactViewModel::class.java] = store
        }
        store.bindLifecycleOwner(this)
        ViewModelProvider(store, ShareVMFactory()).get(ShareContactViewModel::class.java)
    }

    private val internalAdapter = ContactExpandAdapter()

    override fun initView() {
        binding.toolbar.setNavigationText(getString(R.string.main_tab_contact))
        binding.toolbar.setBarBackgroundColor(Color.WHITE)
        binding.toolbar.hideLine()
        binding.toolbar.setNavigationVisibility(View.GONE)
        binding.llMoment.visibility = View.GONE
        initInternal()
        initMoment()
        initExternal()
        // The connectivity check runs off the main thread, and a listener is registered only when
        // the app starts offline, so data can be requested again on reconnect.
        this.lifecycleScope.launch(Dispatchers.IO) {
            if (!NetworkUtils.isAvailable()) {
                initNetWorkMonitor()
            }
        }
        // Data is requested whether or not the device is online; the listener only covers a start
        // without a network.
        requestContactData()

    }

    private fun initExternal() {
        binding.llOut.setOnClickListener {
            ExternalContactActivity.start(requireContext())
        }

        binding.llNew.setOnClickListener {
            NewExternalMemberActivity.start(requireActivity())
        }
        // Hands the shared outside-notification count to the view model, which exposes it as
        // externalContactEvent for the badge observed in initObserver.
        shareContactViewModel.attachExternalEvent(IMCenter.getInstance().notifyHandler.outsideNotifyCount)
    }


    private fun initInternal() {
        // A spaceId of "0" hides the internal organisation section.
        binding.llInternalSpace.visibility =
            if (IMConfig.getInstance().chatConfig.spaceId == "0") View.GONE else View.VISIBLE
        binding.llInternal.setOnClickListener {
            // The arrow's selected state doubles as the expanded flag: a click flips it and the
            // list follows, so selected true means the list is visible.
            binding.ivInternalArrow.isSelected = !binding.ivInternalArrow.isSelected
            binding.recyclerInternal.visibility =
                if (binding.ivInternalArrow.isSelected) View.VISIBLE else View.GONE
        }
        // Without an item animator, replacing the list through setList does not animate the rows.
        binding.recyclerInternal.itemAnimator = null
        binding.recyclerInternal.adapter = internalAdapter
        internalAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data.getOrNull(position) as? IExpandType
            if (item is AddressBookTreeData) {
                ContactTreeActivity.openByAbsoluteIdPath(
                    "-1/${item.structureId}",
                    requireContext()
                )
            }
        }
    }

    private fun initMoment() {
        binding.llMoment.setOnClickListener {
            startActivity(Intent(requireContext(), MomentActivity::class.java))
        }
    }

    override fun initObserver() {
        lifecycleScope.launch {
            // Collection restarts each time the lifecycle reaches CREATED and is cancelled when it
            // falls below that state.
            this@ContactRootFragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                shareContactViewModel.internalContactList
                    .collect {
                        // The first entry names the root, and an empty list shows an empty title.
                        val rootName = it.firstOrNull()?.name ?: ""
                        binding.tvContractName.text = rootName
                        binding.ivInternalArrow.isSelected = true
                        internalAdapter.setList(it)
                        // A delivered list means a load succeeded, so any reconnect retry loop is
                        // stopped here.
                        retryTask?.cancel()
                    }
            }
        }

        lifecycleScope.launch {
            this@ContactRootFragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                shareContactViewModel.contactMemberCount
                    .collect {
                        // A count that cannot be parsed as an integer, such as "abc", is shown as
                        // 0.
                        binding.layoutMemberCount.tvNumber.text =
                            "共 ${it.toIntOrNull() ?: 0} 位联系人"
                    }
            }
        }

        // Stays unobserved while the event is null; a positive count shows the badge, and zero or
        // less hides it.
        shareContactViewModel.externalContactEvent?.observe(this) { count ->
            if (count > 0) {
                binding.newContactCount.text = "$count"
                binding.newContactCount.visibility = View.VISIBLE
            } else {
                binding.newContactCount.visibility = View.GONE
            }
        }
    }

    private fun requestContactData() {
        shareContactViewModel.loadAddressBookTree(IMConfig.getInstance().chatConfig.spaceId)
        shareContactViewModel.loadStructureInfo(IMConfig.getInstance().chatConfig.spaceId, null)
    }

    override fun onDestroy() {
        // The listener is unregistered and the retry loop cancelled so neither can request data
        // after destroy.
        networkListener?.let { NetworkUtils.unregisterNetworkStatusChangedListener(it) }
        networkListener = null
        retryTask?.cancel()
        super.onDestroy()
    }

    private fun initNetWorkMonitor() {
        // Drops any earlier listener so repeated calls leave only one registered.
        networkListener?.let { NetworkUtils.unregisterNetworkStatusChangedListener(it) }
        val listener = object :
            NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() {
                // no-op
            }

            // Only reconnects matter; a disconnect leaves a running retry loop in place.
            override fun onConnected(networkType: NetworkUtils.NetworkType?) {
                retryFetchData()
            }
        }
        networkListener = listener
        NetworkUtils.registerNetworkStatusChangedListener(listener)
    }

    private fun retryFetchData() {
        retryTask?.cancel()
        val task = object : ThreadUtils.SimpleTask<Unit>() {
            override fun doInBackground() {
                // Each run checks connectivity again and requests only while online, repeating
                // until the task is cancelled.
                if (NetworkUtils.isAvailable()) {
                    requestContactData()
                }
            }

            override fun onSuccess(result: Unit?) {
            }
        }
        retryTask = task
        // Runs doInBackground every 1500 ms on a cached thread pool, so requestContactData is
        // called off the main thread here.
        ThreadUtils.executeByCachedAtFixRate(task, 1500, TimeUnit.MILLISECONDS)
    }
}
