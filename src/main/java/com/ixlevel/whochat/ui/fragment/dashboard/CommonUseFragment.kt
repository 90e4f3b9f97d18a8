/*
 * Shows a dashboard of apps with a search box, an optional "already added" strip and one section
 * per app tree, all fed by DashboardViewModel. Typed text calls vm.searchApp, and
 * searchResultLiveData fills a lazily built search list. Each serviceModel emission rebuilds
 * llContainer: the "used" strip stays at index 0 and tree sections follow. Every section is tagged
 * under the container's id, so a refresh rebinds the existing view instead of inflating a new one.
 * Clicks in either list route by isMyApp to add, open or delete calls, and the add/delete result
 * flows update the matching search row before re-querying.
 */
package com.ixlevel.whochat.ui.fragment.dashboard

import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.tabs.TabLayout
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.data.network.dto.AddUseAppInnerParam
import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData
import com.ixlevel.whochat.databinding.FragmentCommonUseDashboardBinding
import com.ixlevel.whochat.databinding.ItemDashboardTreeAppsBinding
import com.ixlevel.whochat.databinding.LayoutAlreadyAddAppBinding
import com.ixlevel.whochat.databinding.LayoutExternalContactEmptyBinding
import com.ixlevel.whochat.ui.activity.base.WebViewActivity
import com.ixlevel.whochat.ui.adapter.AlreadyAddAdapter
import com.ixlevel.whochat.ui.adapter.CommonUseAppAdapter
import com.ixlevel.whochat.ui.dialog.DashBoardClassifyDialog
import com.ixlevel.whochat.ui.view.CustomLoadMoreView
import com.ixlevel.whochat.utils.findViewWithKeyTag
import com.ixlevel.whochat.utils.isShownDot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The binding is inflated by the base class, which presumably calls initView and initObserver;
 * both assume binding is ready.
 */
class CommonUseFragment :
    BaseBindingFragment<FragmentCommonUseDashboardBinding>(FragmentCommonUseDashboardBinding::inflate) {
    /**
     * Injected through Koin; its flows and LiveData are consumed only in initObserver.
     */
    private val vm by inject<DashboardViewModel>()
    /**
     * Created the first time the "used" strip is filled and reused on every later refresh of that
     * strip.
     */
    private var alreadyAddAdapter: AlreadyAddAdapter? = null
    /**
     * Stays null until the first non-empty query reaches initSearchRv; changeSearchItemStatus and
     * the delete collector skip their update while it is null.
     */
    internal var searchAppAdapter: CommonUseAppAdapter? = null
    /**
     * Created on the first tap of any section's "more" icon and shared by all sections; setData
     * reloads its content before each show.
     */
    private lateinit var classifyDialog: DashBoardClassifyDialog

    override fun initView() {
        binding.toolbar.apply {
            setTitle(getString(R.string.main_tab_common_use))
            setBarBackgroundColor(Color.WHITE)
            setNavigationVisibility(View.VISIBLE)
            hideLine()
            // Finishes the whole host activity instead of popping a navigation destination.
            setNavigationOnClickListener {
                requireActivity().finish()
            }
        }
        initSearchView()
    }

    private fun initSearchView() {
        binding.btClear.setOnClickListener {
            // Setting empty text runs onTextChanged, which hides the result list and this button.
            binding.etSearch.setText("")
        }
        binding.bgSearch.setOnClickListener {
            binding.etSearch.requestFocus()
            // The keyboard is opened only if it is not already showing.
            if (!KeyboardUtils.isSoftInputVisible(requireActivity())) {
                KeyboardUtils.showSoftInput(requireActivity())
            }
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every edit. Empty text hides the results; other text clears old rows and
            // searches the trimmed key. For example, " mail " searches "mail", while "   " is not
            // empty and so searches "".
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                val realkey = text?.toString()
                if (realkey.isNullOrEmpty()) {
                    binding.swipeLayout.visibility = View.GONE
                    binding.btClear.visibility = View.GONE
                } else {
                    binding.swipeLayout.visibility = View.VISIBLE
                    binding.btClear.visibility = View.VISIBLE
                    // Clears the previous rows so stale results are not shown while the new query
                    // is in flight.
                    initSearchRv()
                    vm.searchApp(realkey.trim())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    /**
     * Builds the adapter, empty view and layout manager only once; every call still clears the
     * rows and turns load-more off.
     */
    private fun initSearchRv() {
        binding.swipeLayout.visibility = View.VISIBLE
        if (searchAppAdapter == null) {
            searchAppAdapter = CommonUseAppAdapter(2).apply {
                setClickBlock { item, position ->
                    lifecycleScope.launch {
                        // isMyApp selects the action: 0 adds the app, 1 opens it, 2 deletes it.
                        when (item.isMyApp) {
                            0 -> vm.addUseApp(item)
                            1 -> WebViewActivity.start(requireContext(), item.appUrl)
                            2 -> vm.deleteUseApp(item)
                        }
                    }
                }
                loadMoreModule.loadMoreView = CustomLoadMoreView()
                val emptyView = LayoutExternalContactEmptyBinding.inflate(
                    LayoutInflater.from(
                        requireContext()
                    )
                )
                emptyView.tvEmpty.text = "搜索无结果"
                // Shown by the adapter whenever its list is empty, including a search that returns
                // nothing.
                setEmptyView(emptyView.root)
            }
            binding.rvSearch.adapter = searchAppAdapter
            binding.rvSearch.layoutManager = LinearLayoutManager(requireContext())
        }
        // Passing null empties the list, so the empty view shows until results arrive.
        searchAppAdapter!!.setList(null)
        searchAppAdapter!!.loadMoreModule.isEnableLoadMore = false
    }

    override fun initObserver() {
        // The three collectors run only while the view is at least STARTED; they are cancelled on
        // stop and restarted on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null models are skipped, so the last rendered layout stays on screen.
                    vm.serviceModel.collectLatest { inflaterView(it ?: return@collectLatest) }
                }
                launch {
                    // Marks the matching search row as added, then re-queries so serviceModel
                    // emits a model with the new app in usedApps.
                    vm.addUseAppResultFlow.collect {
                        changeSearchItemStatus(it)
                        vm.queryAllUseApp()
                    }
                }
                launch {
                    // Mirrors the add path: the row goes back to isMyApp 0, and nothing changes if
                    // the app is not among the search rows.
                    vm.deleteUseAppResultFlow.collect { bean ->
                        val position =
                            searchAppAdapter?.data?.indexOfFirst { it.appId == bean.app.appId } ?: -1
                        if (position != -1) {
                            searchAppAdapter!!.data[position].isMyApp = 0
                            searchAppAdapter!!.notifyItemChanged(position)
                        }
                        vm.queryAllUseApp()
                    }
                }
            }
        }
        vm.searchResultLiveData.observe(viewLifecycleOwner) {
            // Null results are ignored; an empty list becomes null in convertToApps and then an
            // empty adapter list.
            if (it == null) return@observe
            showSearchReslt(it.convertToApps())
        }
    }

    /**
     * Null or empty input gives null; otherwise it returns each param's app in input order.
     */
    private fun List<AddUseAppInnerParam>?.convertToApps(): List<ServiceAppTreeData.AppData>? {
        if (this.isNullOrEmpty()) return null
        return mutableListOf<ServiceAppTreeData.AppData>().apply {
            this@convertToApps.forEach {
                add(it.app)
            }
        }
    }

    private fun showSearchReslt(it: List<ServiceAppTreeData.AppData>?) {
        // Null becomes an empty list, which makes the adapter show its empty view; load-more is
        // turned off again after every update.
        lifecycleScope.launch(Dispatchers.Main) {
            searchAppAdapter?.setList(it?.toMutableList() ?: mutableListOf())
            searchAppAdapter?.loadMoreModule?.isEnableLoadMore = false
        }
    }

    private fun inflaterView(model: DashboardServiceModel) {
        // The strip is handled first so that it is in place at index 0 before tree sections are
        // added or pruned.
        inflatAlreadyAdd(model)
        inflateAppList(model)
    }

    private fun inflatAlreadyAdd(model: DashboardServiceModel) {
        val vContainer = binding.llContainer
        val view = vContainer.findViewWithKeyTag<View>(vContainer.id, "used")
        // With no used apps, the tagged strip is removed if present, and nothing else is built.
        if (model.usedApps.isNullOrEmpty()) {
            if (view != null) vContainer.removeView(view)
            return
        }
        if (view == null) {
            val item = LayoutAlreadyAddAppBinding.inflate(LayoutInflater.from(requireContext()))
            item.root.setTag(vContainer.id, "used")
            // Inserted at index 0 so it always sits above the tree sections.
            vContainer.addView(item.root, 0)
            inflateAlreadyView(item, model.usedApps!!)
        } else {
            // Rebinds the existing tagged view, so the strip keeps its position and its
            // RecyclerView.
            val item = DataBindingUtil.bind<LayoutAlreadyAddAppBinding>(
                view
            )!!
            inflateAlreadyView(item, model.usedApps!!)
        }
    }

    private fun inflateAlreadyView(
        alreadyAdd: LayoutAlreadyAddAppBinding,
        usedApps: List<ServiceAppTreeData.AppData>
    ) {
        // The title shows the full count, even when the list below is cut to 10 entries plus a
        // placeholder.
        alreadyAdd.tvTitle.text = String.format(getString(R.string.str_already_add_app), usedApps.size)
        alreadyAdd.tvSetting.setOnClickListener {
            findNavController().navigate(R.id.to_common_use_setting)
        }

        // Works on a copy, so the model's usedApps list is never trimmed.
        val useApps = mutableListOf<ServiceAppTreeData.AppData>().apply { addAll(usedApps) }
        // More than 11 apps: keep the first 10 and append a placeholder entry
        if (useApps.size > 11) {
            val list = useApps.take(10).toMutableList()
            // The placeholder uses appId -1 and empty strings, so it matches no real app.
            list.add(ServiceAppTreeData.AppData(-1, "", "", "", 0))
            useApps.clear()
            useApps.addAll(list)
        }
        // Uses the trimmed size, which is at most 11; exactly 11 entries switch to the spread gap.
        val dividerWidth = calculateDividerWidth(useApps.size)
        val rvUse = alreadyAdd.rvUse
        if (alreadyAddAdapter == null) alreadyAddAdapter = AlreadyAddAdapter()
        rvUse.adapter = alreadyAddAdapter
        // Drops earlier decorations so the decoration added below uses the current dividerWidth.
        if (rvUse.itemDecorationCount > 0) {
            (0 until rvUse.itemDecorationCount).forEach { position ->
                rvUse.removeItemDecorationAt(position)
            }
        }
        if (rvUse.itemDecorationCount == 0) rvUse.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The first item gets no left gap; each later item is shifted by dividerWidth.
                if (parent.getChildAdapterPosition(view) > 0) outRect.left = dividerWidth as Int
            }
        })
        rvUse.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        alreadyAddAdapter?.setList(useApps.toMutableList())
    }

    // Fewer than 11 items use a fixed gap, otherwise 11 items are spread across the screen width
    private fun calculateDividerWidth(size: Int): Any {
        // Worked example with assumed pixels: a 1080 px screen, dp_16 = 48 and dp_24 = 72 give
        // (1080 - 96 - 792) / 10 = 19 px per gap for the 10 gaps between 11 items.
        if (size < 11) return resources.getDimensionPixelSize(R.dimen.dp_8)
        return (resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.dp_16) * 2 - resources.getDimensionPixelSize(
                R.dimen.dp_24
            ) * 11) / 10
    }

    private fun inflateAppList(model: DashboardServiceModel) {
        val vContainer = binding.llContainer
        // With no trees, every child after the "used" strip is removed.
        if (model.appTrees.isNullOrEmpty()) {
            val index =
                vContainer.indexOfChild(vContainer.findViewWithKeyTag<View>(vContainer.id, "used"))
            // The "used" section is only ever at index 0, or absent (-1), so this drops every
            // tree section.
            if (vContainer.childCount > index + 1)
                vContainer.removeViews(index + 1, vContainer.childCount - index - 1)
            return
        }
        // Each tree is found by its useDesc tag. A missing section is inflated and appended at the
        // end; an existing one is rebound in place.
        model.appTrees?.forEach {
            val view = vContainer.findViewWithKeyTag<ViewGroup>(vContainer.id, it.useDesc)
            if (view == null) {
                val itemApps =
                    ItemDashboardTreeAppsBinding.inflate(
                        LayoutInflater.from(vContainer.context),
                        vContainer,
                        false
                    )
                // Marks the section's sticky header so other code can find it by the "sticky" tag.
                itemApps.llSticky.tag = "sticky"
                itemApps.root.setTag(vContainer.id, it.useDesc)
                vContainer.addView(itemApps.root)
                inflaterViewApps(itemApps, it, true)
            } else {
                val itemApps = ItemDashboardTreeAppsBinding.bind(view)
                inflaterViewApps(itemApps, it, true)
            }
        }
        // Removes sections whose useDesc is no longer in the model. Iterating backwards means each
        // removal cannot shift children that have not been checked yet.
        val treeTags: List<Any?> = model.appTrees!!.map { it.useDesc }
        for (index in vContainer.childCount - 1 downTo 0) {
            val tag = vContainer.getChildAt(index).getTag(vContainer.id)
            if (tag != "used" && tag !in treeTags) {
                vContainer.removeViewAt(index)
            }
        }
    }

    /**
     * Fills one tree section. Because every caller passes true, the tab listener is replaced on
     * every refresh.
     */
    private fun inflaterViewApps(
        itemApps: ItemDashboardTreeAppsBinding,
        it: ServiceAppTreeData,
        initializer: Boolean,
    ) {
        itemApps.tvTitle.text = it.useDesc
        // Clearing first stops listeners from piling up when the same section view is rebound.
        if (initializer) itemApps.tab.clearOnTabSelectedListeners()
        if (initializer)
            itemApps.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Shows the apps of the selected category; an out-of-range position or a
                    // missing list shows an empty list.
                    val category = it.appCategoryList?.getOrNull(tab?.position ?: 0)
                    (itemApps.recyclerApps.adapter as? CommonUseAppAdapter)?.setDiffNewData(
                        category?.appList?.toMutableList() ?: mutableListOf()
                    )
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        val recyclerApps = itemApps.recyclerApps

        val layoutManager = recyclerApps.layoutManager
        // The layout manager and adapter are created once per section view and kept when the
        // section is rebound.
        if (layoutManager == null)
            recyclerApps.layoutManager = LinearLayoutManager(requireContext())
        if (recyclerApps.adapter == null) {
            recyclerApps.adapter = CommonUseAppAdapter(1)
            (recyclerApps.adapter as CommonUseAppAdapter).setClickBlock { item, pos ->
                lifecycleScope.launch {
                    when (item.isMyApp) {
                        0 -> vm.addUseApp(item)
                        1 -> WebViewActivity.start(requireContext(), item.appUrl)
                        2 -> vm.deleteUseApp(item)
                    }
                }
            }

        }
        // Adds an 8dp bottom gap to each row, once per RecyclerView.
        if (recyclerApps.itemDecorationCount == 0)
            recyclerApps.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.bottom = recyclerApps.resources.getDimensionPixelSize(R.dimen.dp_8)
                }
            })
        val categories = it.appCategoryList
        // Shows the first category by default; the branches below may replace this list with the
        // selected tab's apps.
        val realApps = categories?.getOrNull(0)?.appList?.toMutableList() ?: mutableListOf()
        (recyclerApps.adapter as CommonUseAppAdapter).setDiffNewData(realApps)
        if (categories.isNullOrEmpty()) {
            itemApps.tab.visibility = View.GONE
            itemApps.ivCategoryMore.visibility = View.GONE
        } else {
            itemApps.tab.visibility = View.VISIBLE
            // With the same tab count, the user's selected tab is kept and its category's apps are
            // reloaded.
            if (categories.size == itemApps.tab.tabCount) {
                val position = itemApps.tab.selectedTabPosition
                val category = categories.getOrNull(position)
                (itemApps.recyclerApps.adapter as? CommonUseAppAdapter)?.setDiffNewData(
                    category?.appList?.toMutableList()
                        ?: mutableListOf()
                )
            } else {
                // Otherwise the tabs are rebuilt, and the first tab is selected with its apps
                // shown.
                itemApps.tab.removeAllTabs()
                categories.forEachIndexed { index, s ->
                    val tab = itemApps.tab.newTab().apply {
                        text = s.categoryName
                        if (index == 0) {
                            select()
                            val category = categories.getOrNull(index)
                            (itemApps.recyclerApps.adapter as? CommonUseAppAdapter)?.setDiffNewData(
                                category?.appList?.toMutableList() ?: mutableListOf()
                            )
                        }
                    }
                    itemApps.tab.addTab(tab)
                }
            }
        }
        // The "more" icon's visibility follows tab.isShownDot().
        itemApps.ivCategoryMore.visibility = if (itemApps.tab.isShownDot()) View.VISIBLE else View.GONE
        itemApps.ivCategoryMore.setOnClickListener { _ ->
            if (!::classifyDialog.isInitialized)
                classifyDialog = DashBoardClassifyDialog()
            // Picking an item in the dialog selects that tab, which runs onTabSelected and swaps
            // the list.
            classifyDialog.setOnItemClick { index ->
                itemApps.tab.getTabAt(index)?.select()
            }
                .setData(it.useDesc, it.appCategoryList ?: arrayListOf(), itemApps.tab.selectedTabPosition)
            classifyDialog.show(childFragmentManager, "classify")
        }
    }

    /**
     * find holds [section index, tab position, row]. The +1 skips the strip at index 0, and the
     * row is refreshed only if that section still shows the same tab.
     */
    private fun changeItemStatus(find: List<Int>) {
        val vContainer = binding.llContainer
        val view = vContainer[find[0] + 1] ?: return
        val itemApps = ItemDashboardTreeAppsBinding.bind(view)
        if (itemApps.tab.selectedTabPosition != find[1]) return
        val adapter = itemApps.recyclerApps.adapter as CommonUseAppAdapter
        adapter.notifyItemChanged(find[2])
    }

    /**
     * A linear scan that returns the index of the first app with a matching appId, or -1.
     */
    private fun findPostion(appId: Int, data: List<ServiceAppTreeData.AppData>): Int {
        data.forEachIndexed { index, appData ->
            if (appData.appId == appId) return index
        }
        return -1
    }

    private fun changeSearchItemStatus(bean: AddUseAppInnerParam) {
        // Returns early when there is no search adapter yet or the app is not among the current
        // search rows.
        val position = searchAppAdapter?.data?.indexOfFirst { it.appId == bean.app.appId } ?: return
        if (position == -1) return
        searchAppAdapter!!.data[position].isMyApp = 1
        searchAppAdapter!!.notifyItemChanged(position)
    }

    /**
     * True while the search result list is showing, that is, while the search box holds text.
     */
    private fun searchViewVisible() = binding.swipeLayout.visibility == View.VISIBLE

}
