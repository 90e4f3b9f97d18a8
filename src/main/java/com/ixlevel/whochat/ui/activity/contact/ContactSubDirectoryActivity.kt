/*
 * Shows one level of a contact directory tree: a horizontal breadcrumb above a list of sub-folders
 * and members, with an optional member-count footer. openByAbsoluteIdPath passes the path as an
 * intent extra. initView reads that path, wires both adapters and asks ShareContactViewModel to
 * load it. The view model then drives the screen through three flows collected in initObserver:
 * breadcrumb entries, the current folder's children and the member count. Clicks go back to the
 * view model or open a member detail screen. curOpenedDirectory, updated with each breadcrumb
 * change, supplies the space id for that detail screen.
 */
package com.ixlevel.whochat.ui.activity.contact

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.data.network.response.AddressBookTreeData
import com.ixlevel.whochat.data.network.response.ContactMemberData
import com.ixlevel.whochat.data.network.response.DirNaviHomeData
import com.ixlevel.whochat.data.network.response.DirNaviRootData
import com.ixlevel.whochat.data.network.response.DirectoryNavigationBean
import com.ixlevel.whochat.databinding.ActivityContactSubDirectoryBinding
import com.ixlevel.whochat.databinding.LayoutContactNemberCountBinding
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.ui.adapter.ContactSubDirectoryNavigationAdapter
import com.ixlevel.whochat.ui.adapter.SubFolderOrMemberAdapter
import com.ixlevel.whochat.ui.fragment.contact.ShareContactViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactSubDirectoryActivity : BaseBindingActivity<ActivityContactSubDirectoryBinding>(
    ActivityContactSubDirectoryBinding::inflate
) {

    private val shareContactViewModel: ShareContactViewModel by viewModel()
    private val navigationAdapter = ContactSubDirectoryNavigationAdapter()
    private val subFolderOrMemberAdapter = SubFolderOrMemberAdapter()
    /**
     * Set only from the "absoluteIdPath" extra; when the extra is absent the screen calls finish.
     */
    private lateinit var absoluteIdPath: String
    /**
     * Built once in initFooterView and reused, being attached to or removed from the adapter as
     * the member count changes.
     */
    private var footerMemberView: View? = null

    /**
     * Holds the last breadcrumb entry so getCurSpaceId can read the space of the folder on screen
     * when a member is tapped.
     */
    private var curOpenedDirectory: DirectoryNavigationBean? = null

    override fun initView() {
        intent.getStringExtra("absoluteIdPath")?.let {
            absoluteIdPath = it
        }
        if (!::absoluteIdPath.isInitialized) {
            finish()
        }
        supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_chat_bot_actionbar_back)
        initToolbar()
        initSearch()
        initFooterView()
        binding.recyclerDirectoryNavigation.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.recyclerDirectoryNavigation.adapter = navigationAdapter
        // Position 0 is the first breadcrumb entry; tapping it closes this screen, while any other
        // position is handed to the view model as a breadcrumb index.
        navigationAdapter.setOnItemClickListener { _, _, position ->
            if (position != 0) {
                shareContactViewModel.navi2SubDirectory(position)
            } else {
                finish()
            }
        }
        binding.recyclerFolderOrMember.layoutManager = LinearLayoutManager(this)
        binding.recyclerFolderOrMember.adapter = subFolderOrMemberAdapter
        // Folder rows (Structure) open in place through the view model; member rows start the
        // detail screen with the current space id, which may be null; other item types do nothing.
        subFolderOrMemberAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data.getOrNull(position)
            if (item is AddressBookTreeData.Structure) {
                shareContactViewModel.openDirectory(item)
            } else if (item is ContactMemberData) {
                ContactMemberDetailActivity.openDetailActivity(this, getCurSpaceId(), item)
            }
        }
        shareContactViewModel.loadDirNavigation(absoluteIdPath)
    }

    private fun initToolbar() {
        binding.layoutToolbar.setNavigationVisibility(View.VISIBLE)
        binding.layoutToolbar.setNavigationOnClickListener {
            finish()
        }
        binding.layoutToolbar.hideLine()
    }

    private fun initSearch() {
        // Only Done, Send and Go start a search and return true to consume the action; other
        // actions return false and get default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_GO -> {
                    shareContactViewModel.search()
                    true
                }
                else -> false
            }
        }

    }

    private fun initFooterView() {
        // Inflated with a null parent, so it has no layout params until the adapter attaches it as
        // a footer.
        val footerMemberViewBinding = LayoutContactNemberCountBinding.inflate(layoutInflater, null, false)
        footerMemberView = footerMemberViewBinding.root
    }

    /**
     * structureTypeInView decides the cast: 1 reads the root data name, 2 the name nested in home
     * data, 3 the tree structure name; an unknown type or failed cast gives an empty title.
     */
    private fun setTitle(item: DirectoryNavigationBean) {
        curOpenedDirectory = item
        val name = when (item.structureTypeInView) {
            1 -> {
                (item.data as? DirNaviRootData)?.name ?: ""
            }
            2 -> {
                (item.data as? DirNaviHomeData)?.data?.name ?: ""
            }
            3 -> {
                (item.data as? AddressBookTreeData.Structure)?.name ?: ""
            }
            else -> ""
        }
        binding.layoutToolbar.setTitle(name)
    }

    private fun getCurSpaceId(): String? {
        // Uses the same type switch as setTitle. For type 1 the space id comes from the global IM
        // chat config, and only when data really is DirNaviRootData; types 2 and 3 read spaceId
        // from the item; anything else gives null.
        val curOpenedDirectory = curOpenedDirectory ?: return null
        when (curOpenedDirectory.structureTypeInView) {
            1 -> {
                return (curOpenedDirectory.data as? DirNaviRootData)?.let {
                    IMConfig.getInstance().chatConfig.spaceId
                }
            }
            2 -> {
                return (curOpenedDirectory.data as? DirNaviHomeData)?.data?.spaceId
            }
            3 -> {
                return (curOpenedDirectory.data as? AddressBookTreeData.Structure)?.spaceId
            }
        }
        return null
    }


    override fun initObserver() {
        lifecycleScope.launch {
            // Each collector restarts when the activity reaches STARTED and stops below it, so
            // values emitted while stopped are only applied after returning.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareContactViewModel.navigationData.collect {
                    navigationAdapter.setList(it)
                    // Scrolls to the last entry and titles from it, e.g. three entries scroll to
                    // index 2 and use entry 2 for the title; an empty list clears the adapter but
                    // keeps the old title.
                    if (it.size > 0) {
                        binding.recyclerDirectoryNavigation.scrollToPosition(it.size - 1)
                        it.lastOrNull()?.let {
                            setTitle(it)
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareContactViewModel.subDirectoryOrMemberData.collect {
                    subFolderOrMemberAdapter.setList(it)
                    if (it.isNotEmpty()) {
                        // Returns to the top whenever a non-empty child list arrives, such as
                        // after opening a folder.
                        binding.recyclerFolderOrMember.scrollToPosition(0)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareContactViewModel.contactMemberCount.collect {
                    // The count arrives as a string: "12" attaches the footer once and writes 12
                    // into tv_number, while "0" or "abc" removes it. The hasFooterLayout check
                    // keeps the same view from being added twice.
                    val count = it.toIntOrNull()
                    if (count != null && count != 0) {
                        if (!subFolderOrMemberAdapter.hasFooterLayout()) {
                            footerMemberView?.let {
                                subFolderOrMemberAdapter.addFooterView(it)
                            }
                        }
                        footerMemberView?.findViewById<TextView>(R.id.tv_number)?.text =
                            "共 $count 位联系人"
                    } else {
                        if (subFolderOrMemberAdapter.hasFooterLayout()) {
                            subFolderOrMemberAdapter.removeAllFooterView()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Entry point for this screen; idPath becomes the "absoluteIdPath" extra that initView
         * reads.
         */
        fun openByAbsoluteIdPath(idPath: String, context: Context) {
            val intent = Intent(context, ContactSubDirectoryActivity::class.java)
            intent.putExtra("absoluteIdPath", idPath)
            context.startActivity(intent)
        }
    }
}
