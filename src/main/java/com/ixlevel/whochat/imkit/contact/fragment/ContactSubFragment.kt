/*
 * Shows one level of a contact directory tree, with a horizontal breadcrumb of directories above a
 * list of subfolders and members, plus a search view. initView reads absoluteIdPath, launchMode
 * and hideSearch from the arguments, wires the adapters and asks ContactSubViewModel to load
 * navigation for that path. initObserver then collects the view model's flows while the fragment
 * is STARTED and pushes them into the adapters, the toolbar title and a member-count footer. A
 * ShareContactViewModel kept in a shared store carries selection events, so tapping a member in
 * select mode emits an event, and the same event flow later marks the matching row.
 */
package com.ixlevel.whochat.imkit.contact.fragment

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dylanc.longan.hideKeyboard
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.data.network.response.AddressBookTreeData
import com.ixlevel.whochat.data.network.response.ContactMemberData
import com.ixlevel.whochat.data.network.response.DirNaviHomeData
import com.ixlevel.whochat.data.network.response.DirNaviRootData
import com.ixlevel.whochat.data.network.response.DirectoryNavigationBean
import com.ixlevel.whochat.databinding.FragmentContactsSubBinding
import com.ixlevel.whochat.databinding.LayoutContactNemberCountBinding
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.contact.SelectEvent
import com.ixlevel.whochat.imkit.contact.model.UiContact
import com.ixlevel.whochat.imkit.contact.search.ContactSearchController
import com.ixlevel.whochat.imkit.contact.viewmodel.ContactSubViewModel
import com.ixlevel.whochat.imkit.contact.viewmodel.ShareContactViewModel
import com.ixlevel.whochat.imlib.model.UserInfo as ImUserInfo
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.store.vm.ShareVMFactory
import com.ixlevel.whochat.store.vm.ShareVMStore
import com.ixlevel.whochat.store.vm.shareVMStores
import com.ixlevel.whochat.ui.activity.contact.ContactMemberDetailActivity
import com.ixlevel.whochat.ui.adapter.ContactSubDirectoryNavigationAdapter
import com.ixlevel.whochat.ui.adapter.SubFolderOrMemberAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactSubFragment :
    BaseBindingFragment<FragmentContactsSubBinding>(FragmentContactsSubBinding::inflate) {
    /**
     * Required: initView leaves the screen at once when the arguments do not supply it.
     */
    private var absoluteIdPath: String? = null
    /**
     * Any value other than LAUNCH_MODE_MAIN counts as a selection mode in updateMode, initSearch
     * and the selection collector, but handleClickContact reacts only to the two named constants.
     */
    private var launchMode: String = LAUNCH_MODE_MAIN
    /**
     * Inflated once in initFooterView and reused, then attached to or detached from the member
     * adapter as the count changes.
     */
    private var footerMemberView: View? = null

    // Shared across screens: one store per view model class, bound to this fragment's lifecycle
    private val shareViewModel: ShareContactViewModel by lazy {
        val store: ShareVMStore
        // The store is reused when it is already registered under this class, so readers of this
        // property get the same ShareContactViewModel while that store exists.
        if (shareVMStores.containsKey(ShareContactViewModel::class.java)) {
            store = shareVMStores[ShareContactViewModel::class.java]!!
        } else {
            store = ShareVMStore()
            shareVMStores[ShareContactViewModel::class.java] = store
        }
        store.bindLifecycleOwner(this)
        ViewModelProvider(store, ShareVMFactory()).get(ShareContactViewModel::class.java)
    }
    private val subViewModel: ContactSubViewModel by viewModel()
    private val navigationAdapter = ContactSubDirectoryNavigationAdapter()
    private val subFolderOrMemberAdapter = SubFolderOrMemberAdapter()
    private val contactSearchController = ContactSearchController()

    override fun initView() {
        arguments?.getString("absoluteIdPath")?.let {
            absoluteIdPath = it
        }
        arguments?.getString("launchMode")?.let {
            launchMode = it
        }
        if (arguments?.getBoolean("hideSearch") == true) {
            binding.llSearch.visibility = View.GONE
        }
        // This check runs after the arguments are read but before any view setup, so a missing
        // path skips all wiring and loading.
        if (absoluteIdPath == null) {
            findNavController().popBackStack()
            return
        }

        updateMode(launchMode)

        initToolbar()
        initSearch()
        initFooterView()

        // Clearing focus from the search field and moving it to the toolbar keeps the keyboard
        // closed when the screen opens.
        binding.etSearch.hideKeyboard()
        binding.etSearch.clearFocus()
        binding.toolbar.requestFocus()

        binding.recyclerDirectoryNavigation.layoutManager = LinearLayoutManager(
            requireContext(), RecyclerView.HORIZONTAL, false,
        )
        // A zero change duration stops the default cross-fade when an item is updated in place.
        binding.recyclerDirectoryNavigation.itemAnimator?.changeDuration = 0
        binding.recyclerDirectoryNavigation.adapter = navigationAdapter
        // The last breadcrumb entry is the current directory, so it is ignored. The first entry
        // leaves this screen, and any other entry navigates within the view model. For example,
        // with [root, A, B], tapping A calls navi2SubDirectory(1), and tapping root pops the back
        // stack or finishes the activity if nothing can be popped.
        navigationAdapter.setOnItemClickListener { _, _, position: Int ->
            if (position == navigationAdapter.data.size - 1) return@setOnItemClickListener
            if (position != 0) {
                subViewModel.navi2SubDirectory(position)
            } else {
                if (!findNavController().popBackStack()) {
                    requireActivity().finish()
                }
            }
        }

        binding.recyclerFolderOrMember.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerFolderOrMember.itemAnimator?.changeDuration = 0
        binding.recyclerFolderOrMember.adapter = subFolderOrMemberAdapter
        // Only folder rows (Structure) open on a row click; member rows respond through the
        // child-click listener below.
        subFolderOrMemberAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data.getOrNull(position) as? AddressBookTreeData.Structure ?: return@setOnItemClickListener
            subViewModel.openDirectory(item)
        }

        subFolderOrMemberAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data.getOrNull(position) as? UiContact ?: return@setOnItemChildClickListener
            handleClickContact(item, position)
        }
        // Hands over the shared model and then starts loading from the path. The non-null
        // assertion holds because a null path already returned above.
        subViewModel.addShareViewModel(shareViewModel)
        subViewModel.loadDirNavigation(absoluteIdPath!!)
    }

    private fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            if (!findNavController().popBackStack()) {
                requireActivity().finish()
            }
        }
        binding.toolbar.hideLine()
    }

    private fun initSearch() {
        // Passes both tree lists, the search list, the field and the clear button. The boolean is
        // true for every mode but LAUNCH_MODE_MAIN, and defaultIds comes from the shared model's
        // preselected ids.
        contactSearchController.attachViews(
            requireContext(),
            this,
            shareViewModel,
            arrayListOf(
                binding.recyclerDirectoryNavigation,
                binding.recyclerFolderOrMember,
            ),
            binding.recyclerSearchList,
            binding.etSearch,
            binding.rlEditClear,
            launchMode != LAUNCH_MODE_MAIN,
            defaultIds = shareViewModel.defaultSelectIds,
        )
    }

    /**
     * In main mode this opens the member detail with the space id of the current directory. In
     * select mode it ignores members that cannot be selected and the logged-in user, and otherwise
     * emits an event with the inverted selection state. The row itself changes only when that
     * event comes back through the userSelectEvent collector.
     */
    private fun handleClickContact(uiContact: UiContact, position: Int) {
        when (launchMode) {
            LAUNCH_MODE_MAIN -> {
                val member = uiContact.user
                ContactMemberDetailActivity.openDetailActivity(requireContext(), getCurSpaceId(), uiContact.user)
            }

            LAUNCH_MODE_SELECT -> {
                if (!uiContact.enableSelect || uiContact.user.uid == UserInfo.uid) return
                lifecycleScope.launch {
                    val user = ContactMemberData.trans2UserInfo(uiContact.user)
                    shareViewModel.userSelectEvent.emit(SelectEvent(!uiContact.isSelect, user.uid, user))
                }
            }
        }
    }

    private fun initFooterView() {
        footerMemberView = LayoutContactNemberCountBinding.inflate(layoutInflater, null, false).root
    }

    private var curOpenedDirectory: DirectoryNavigationBean? = null
    /**
     * Stores the directory for getCurSpaceId. The title depends on structureTypeInView: 1 uses the
     * root name, 2 the home data name and 3 the structure name. Any other type, or data of an
     * unexpected class, gives an empty title.
     */
    private fun setTitle(item: DirectoryNavigationBean) {
        curOpenedDirectory = item
        val title =
            when (item.structureTypeInView) {
                1 -> (item.data as? DirNaviRootData)?.name.orEmpty()
                2 -> (item.data as? DirNaviHomeData)?.data?.name.orEmpty()
                3 -> (item.data as? AddressBookTreeData.Structure)?.name.orEmpty()
                else -> ""
            }
        binding.toolbar.setTitle(title)
    }

    /**
     * Derived from the last directory passed to setTitle, so it is null before any navigation data
     * arrives. Type 1 uses the configured chat spaceId rather than a value from the directory
     * data.
     */
    private fun getCurSpaceId(): String? {
        val directory = curOpenedDirectory ?: return null
        return when (directory.structureTypeInView) {
            1 -> {
                if (directory.data is DirNaviRootData)
                    IMConfig.instance.chatConfig.spaceId
                else null
            }
            2 -> {
                (directory.data as? DirNaviHomeData)?.data?.spaceId
            }
            3 -> {
                (directory.data as? AddressBookTreeData.Structure)?.spaceId
            }
            else -> null
        }
    }

    override fun initObserver() {
        // Each collector runs under repeatOnLifecycle(STARTED), so collection is cancelled when
        // the fragment stops and starts again when it restarts.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                subViewModel.navigationData.collect {
                    navigationAdapter.setList(it)
                    // The last entry is the current directory, so it is scrolled into view and
                    // supplies the title. For example, three entries scroll to position 2.
                    if (it.size > 0) {
                        binding.recyclerDirectoryNavigation.scrollToPosition(it.size - 1)
                        it.lastOrNull()?.let { item -> setTitle(item) }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                subViewModel.subDirectoryOrMemberData.collect {
                    subFolderOrMemberAdapter.setList(it)
                    if (it.isNotEmpty()) {
                        binding.recyclerFolderOrMember.scrollToPosition(0)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                subViewModel.contactMemberCount.collect {
                    // The count arrives as a string. A non-numeric value or 0 removes the footer,
                    // while "12" attaches the footer once and sets its text.
                    val count = it.toIntOrNull()
                    if (count == null || count == 0) {
                        if (subFolderOrMemberAdapter.hasFooterLayout()) {
                            subFolderOrMemberAdapter.removeAllFooterView()
                        }
                    } else {
                        if (!subFolderOrMemberAdapter.hasFooterLayout()) {
                            footerMemberView?.let {
                                subFolderOrMemberAdapter.addFooterView(it)
                            }
                        }
                        // The text is rewritten on every emission, even when the footer is already
                        // attached.
                        footerMemberView?.findViewById<TextView>(R.id.tv_number)?.text = "共 $count 位联系人"
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareViewModel.userSelectEvent.collect {
                    // Only selection modes reflect events in the list. The loop stops at the first
                    // member with a matching uid and a differing state, so an event that repeats
                    // the current state changes nothing.
                    if (it.data is ImUserInfo && launchMode != LAUNCH_MODE_MAIN) {
                        for ((index, uiContact) in subFolderOrMemberAdapter.data.withIndex()) {
                            if (uiContact is UiContact && uiContact.user.uid == it.data.uid &&
                                uiContact.isSelect != it.isSelect
                            ) {
                                uiContact.isSelect = it.isSelect
                                subFolderOrMemberAdapter.notifyItemChanged(index)
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The toolbar is visible only in main mode, and the member rows show a select box in every
     * other mode.
     */
    private fun updateMode(launchMode: String) {
        if (launchMode == LAUNCH_MODE_MAIN) {
            binding.toolbar.visibility = View.VISIBLE
        } else {
            binding.toolbar.visibility = View.GONE
        }
        subViewModel.memberShowSelectBox = launchMode != LAUNCH_MODE_MAIN
    }

    companion object {
        const val LAUNCH_MODE_MAIN = "LAUNCH_MODE_MAIN"
        const val LAUNCH_MODE_SELECT = "LAUNCH_MODE_SELECT"
    }
}
