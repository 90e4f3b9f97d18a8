/*
 * Builds a dashboard screen: a toolbar, a sample sticky grid list, and a vertical container
 * (llContainer) of app sections rebuilt from the view model's serviceModel flow. initView sets up
 * the toolbar, requests the service tree for the current spaceId and installs the sample list;
 * initObserver sends each serviceModel emission to inflaterView. inflaterView reconciles
 * llContainer's children by tags stored under llContainer.id: one "used" section kept at index 0,
 * then one section per tree keyed by useDesc. Each section holds a four-column DashboardAppAdapter
 * grid; taps go to onAppItemClick, and long presses open an add or remove popup that calls the
 * view model and toasts the result.
 */
package com.ixlevel.whochat.ui.fragment.dashboard

import android.content.res.Resources
import android.graphics.Rect
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData
import com.ixlevel.whochat.databinding.FragmentDashboardBinding
import com.ixlevel.whochat.databinding.ItemDashboardTreeAppsBinding
import com.ixlevel.whochat.databinding.ItemDashboardUsedAppsBinding
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.base.WebViewActivity
import com.ixlevel.whochat.ui.activity.dashboard.CommonUseForDashboardRootActiivty
import com.ixlevel.whochat.ui.dialog.AddAndRemovePopup
import com.ixlevel.whochat.ui.dialog.DashBoardClassifyDialog
import com.ixlevel.whochat.utils.findViewWithKeyTag
import com.ixlevel.whochat.utils.isShownDot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class DashboardFragment :
    BaseBindingFragment<FragmentDashboardBinding>(FragmentDashboardBinding::inflate) {

    /**
     * Injected through Koin; it supplies serviceModel and the suspend calls for adding, removing
     * and SSO URLs.
     */
    private val viewModel: DashboardViewModel by inject()

    /**
     * Created on the first tap of any section's "more" button and then shared by every tree
     * section; each tap resets its item callback and data before showing it.
     */
    private var classifyDialog: DashBoardClassifyDialog? = null

    private val dashboardAdapter by lazy {
        ConcatAdapter()
    }

    override fun initView() {
        binding.toolbar.setNavigationText(getString(R.string.main_tab_dashboard))
        binding.toolbar.setNavigationVisibility(View.GONE)
        binding.toolbar.addBarImageFunc(R.drawable.icon_message_search)

        // Only the request is made here; the sections appear once serviceModel emits and
        // inflaterView runs.
        viewModel.fetchServiceAppTree(UserInfo.getInstance().spaceId)

        val adapter      = DashboardAdapter()
        // Fixed sample list of 31 items: Ints 0..3, a StickyBean at index 4, then Ints 5..30.
        val realData = mutableListOf<Any>().apply {
            addAll((0..3).toList())
            add(StickyBean("4"))
            addAll((5..30).toList())
        }
        adapter.setDiffNewData(realData)

        // Tapping position 10 swaps in a 16-item list (0..3, StickyBean, 5..15), which
        // setDiffNewData diffs against the current one.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (position == 10) {
                adapter as DashboardAdapter
                val realData = mutableListOf<Any>().apply {
                    addAll((0..3).toList())
                    add(StickyBean("4"))
                    addAll((5..15).toList())
                }
                adapter.setDiffNewData(realData)
            }
        }
        binding.recyclerview.adapter = adapter

        val spanCount = 4 // 设置你想要的 span count
        // 创建并设置 StickyGridLayoutManager
        val stickyGridLayoutManager = StickyGridLayoutManager(requireContext(), spanCount)
        // A laid-out view of type 23 always takes one span; otherwise positions 4 and 10 fill a
        // whole row. With 4 columns, items 0..3 form row one, 4 is alone, 5..8 fill a row, 9 sits
        // alone because 10 needs the full width, and 11 onward wrap four per row.
        stickyGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val view = stickyGridLayoutManager.findViewByPosition(position)
                if (view != null) {
                    if (stickyGridLayoutManager.getItemViewType(view) == 23) {
                        return 1
                    }
                }
                Log.d("StickyGridLayoutManager", "position:${position}, spanSize:${spanCount}")

                if (position == 4) {
                    return spanCount
                }
                if (position == 10) {
                    return spanCount
                }
                return 1
            }
        }
        binding.recyclerview.layoutManager = stickyGridLayoutManager
    }

    override fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the view lifecycle, so collection stops when the view is destroyed and
            // restarts for a new view, and binding is only touched while a view exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.serviceModel.collect {
                    Log.d("dang", " dashboardFragment serviceModel: $it")
                    inflaterView(it)
                }
            }
        }
    }

    /**
     * Diffs the container against the model instead of clearing it, so existing sections keep
     * their adapters, tab listeners and selected tabs between emissions.
     */
    fun inflaterView(dashboardServiceModel: DashboardServiceModel) {
        val llContainer = binding.llContainer
        val usedApps    = dashboardServiceModel.usedApps
        // A null or empty used list removes the used section if present and adds nothing.
        if (usedApps.isNullOrEmpty()) {
            val usedView = findViewWithKeyTag(target = llContainer, key = llContainer.id, tag = "used")
            if (usedView != null) {
                llContainer.removeView(usedView)
            }
        } else {
            val usedView = findViewWithKeyTag(target = llContainer, key = llContainer.id, tag = "used")
            // The trailing item with appId -1 is the "add" entry; onAppItemClick opens the
            // common-use screen for it.
            val usedAppList = mutableListOf<ServiceAppTreeData.AppData>().apply {
                addAll(usedApps)
                add(ServiceAppTreeData.AppData(appId = -1, appName = "添加常用", iconUrl = "", appUrl = "", status = 1))
            }
            if (usedView == null) {
                val viewBinding = ItemDashboardUsedAppsBinding.inflate(
                    LayoutInflater.from(llContainer.context),
                    llContainer,
                    false
                )
                // The root's keyed tag is what the later lookups and the pruning loop match on.
                viewBinding.tvTitle.tag = "sticky"
                viewBinding.root.setTag(llContainer.id, "used")

                // Index 0 keeps this section above every tree section; the index arithmetic in the
                // tree branches depends on that position.
                llContainer.addView(viewBinding.root, 0)
                inflaterViewUsedView(viewBinding, usedAppList)
            } else {
                // Rebinding an existing view finds a RecyclerView that already has its adapter, so
                // inflaterViewUsedView only diffs in the new list.
                val viewBinding = ItemDashboardUsedAppsBinding.bind(usedView)
                inflaterViewUsedView(viewBinding, usedAppList)
            }
        }

        val appTrees    = dashboardServiceModel.appTrees
        if (appTrees.isNullOrEmpty()) {
            // indexOfChild gives -1 when there is no used section, so the removal below then
            // starts at child 0.
            val usedViewIndex = llContainer.indexOfChild(findViewWithKeyTag(target = llContainer, key = llContainer.id, tag = "used"))
            if (llContainer.childCount > usedViewIndex + 1) {
                // With the used section at index 0, or absent, this removes every tree section.
                llContainer.removeViews(usedViewIndex + 1, llContainer.childCount - usedViewIndex - 1)
            }
        } else {
            val usedViewIndex = llContainer.indexOfChild(findViewWithKeyTag(target = llContainer, key = llContainer.id, tag = "used"))
            // Sections are looked up by useDesc; new ones are appended at the end, and existing
            // ones pass initializer false so their tab listener is not attached twice. Trees that
            // share a useDesc end up sharing one section, with the later tree's data shown.
            for (usedApp in appTrees) {
                val usedView = findViewWithKeyTag(
                    target = llContainer,
                    key = llContainer.id,
                    tag = usedApp.useDesc
                )
                if (usedView == null) {

                    val viewBinding = ItemDashboardTreeAppsBinding.inflate(
                        LayoutInflater.from(llContainer.context),
                        llContainer,
                        false
                    )
                    viewBinding.llSticky.tag = "sticky"
                    viewBinding.root.setTag(llContainer.id, usedApp.useDesc)
                    llContainer.addView(viewBinding.root, llContainer.childCount)
                    inflaterViewApps(viewBinding, usedApp)
                } else {
                    val viewBinding = ItemDashboardTreeAppsBinding.bind(usedView)
                    inflaterViewApps(viewBinding, usedApp, false)
                }
            }
            // Walks backwards so removals don't shift indices still to be visited. Example:
            // children [used, A, B] and trees [A, C] give [used, A, C], since C was appended above
            // and B is dropped here.
            val treeTags: List<Any?> = appTrees.map { it.useDesc }
            for (index in llContainer.childCount - 1 downTo 0) {
                val tag = llContainer.getChildAt(index).getTag(llContainer.id)
                if (tag != "used" && tag !in treeTags) {
                    llContainer.removeViewAt(index)
                }
            }
        }
    }

    /**
     * The first call builds the grid; any later call with an adapter already set only diffs the
     * list.
     */
    private fun inflaterViewUsedView(binding: ItemDashboardUsedAppsBinding, usedApps: List<ServiceAppTreeData.AppData>) {
        binding.tvTitle.text = "常用工具"
        if (binding.recyclerview.adapter == null) {
            binding.recyclerview.itemAnimator = null
            binding.recyclerview.itemAnimator?.changeDuration = 0
            val dashboardAppAdapter = DashboardAppAdapter()
            binding.recyclerview.layoutManager = GridLayoutManager(requireContext(), 4)
            dashboardAppAdapter.setDiffNewData(usedApps.toMutableList())
            dashboardAppAdapter.setOnItemClickListener { adapter, view, position ->
                val app = adapter.data.getOrNull(position)
                if (app is ServiceAppTreeData.AppData) {
                    onAppItemClick(app)
                }
            }
            // Long press removes (add false), and lastClickable false makes the trailing "add"
            // entry ignore long presses.
            addLongClick(dashboardAppAdapter, false, false)

            if (binding.recyclerview.itemDecorationCount > 0) {
                for (index in 0..binding.recyclerview.itemDecorationCount) {
                    binding.recyclerview.removeItemDecorationAt(index)
                }
            }
            binding.recyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Rows after the first get a 10dp gap. Position 5 gives 5/4 = 1, so 10dp;
                    // position 3 gives 0, so no gap. A detached view's -1 position also divides to
                    // 0.
                    outRect.top    = if (parent.getChildAdapterPosition(view) / 4 > 0) requireContext().dp2px(10) else 0
                    outRect.left   = 0
                    outRect.right  = 0
                    outRect.bottom = 0
                }
            })
            binding.recyclerview.adapter = dashboardAppAdapter
        } else {
            // Only a DashboardAppAdapter is refreshed; any other adapter is left alone.
            when (val adapter = binding.recyclerview.adapter) {
                is DashboardAppAdapter -> {
                    adapter.setDiffNewData(usedApps.toMutableList())
                }
                else -> {}
            }
        }
    }

    /**
     * Returning false for the last item leaves that long press unconsumed; otherwise the popup is
     * anchored to the item's R.id.content child.
     */
    private fun addLongClick(dashboardAppAdapter: DashboardAppAdapter, add: Boolean, lastClickable:Boolean = true) {
        dashboardAppAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ): Boolean {
                if (!lastClickable && position == adapter.itemCount - 1) {
                    return false
                }
                // 获取点击位置的视图信息
                val clickedView = view.findViewById<View>(R.id.content)
                showAddAndRemovePopup(add, adapter, clickedView, position)
                return true
            }
        })
    }

    /**
     * The anchor's adapter is cast to DashboardAppAdapter and the item at position to AppData. The
     * popup sits under the view without a shade, lets touches pass through, and is destroyed on
     * dismiss. The 4dp offset uses system display metrics, e.g. 11px at density 2.75.
     */
    fun showAddAndRemovePopup(isAdd: Boolean, adapter: BaseQuickAdapter<*, *>, view: View, position: Int,) {
        val app = (adapter as DashboardAppAdapter).data[position] as ServiceAppTreeData.AppData
        XPopup.Builder(context)
            .hasShadowBg(false)
            .isTouchThrough(true)
            .isDestroyOnDismiss(true)
            .atView(view)
            .isCenterHorizontal(false)
            .offsetY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).toInt())
            .hasShadowBg(false)
            .asCustom(AddAndRemovePopup(context = requireContext(), isAdd = isAdd).setOnClickedListener() {
                // isAdd, fixed when the long-press listener was attached, decides which view model
                // call the popup's click makes.
                if (isAdd) {
                    handleAppAdd(app, adapter, position)

                } else {
                    handleAppRemove(app, adapter, position)
                }
            })
            .show()
    }

    /**
     * Suspends on removeApp and toasts the outcome on the main thread. This coroutine uses the
     * fragment's own scope, not the view's.
     */
    fun handleAppRemove(app: ServiceAppTreeData.AppData, adapter: DashboardAppAdapter, position: Int) {
        lifecycleScope.launch {
            val success = viewModel.removeApp(app, true)
            if (success) {
                withContext(Dispatchers.Main) {
                    ToastUtils.showLong("移除成功")
                }
            } else {
                withContext(Dispatchers.Main) {
                    ToastUtils.showLong("移除失败")
                }
            }
        }
    }

    /**
     * Same flow as removal, but through addUsedApp with its own success and failure toasts.
     */
    fun handleAppAdd(app: ServiceAppTreeData.AppData, adapter: DashboardAppAdapter, position: Int) {
        lifecycleScope.launch {
            val success = viewModel.addUsedApp(app)
            if (success) {
                withContext(Dispatchers.Main) {
                    ToastUtils.showLong("添加成功")
                }
            } else {
                withContext(Dispatchers.Main) {
                    ToastUtils.showLong("添加失败")
                }
            }
        }
    }

    /**
     * initializer true is used only when the section is first inflated, so the tab listener is
     * added once per section view.
     */
    private fun inflaterViewApps(binding: ItemDashboardTreeAppsBinding, usedApps: ServiceAppTreeData, initializer: Boolean = true) {
        binding.tvTitle.text = usedApps.useDesc
        // The latest tree is stored on the tab so the listener, created once, reads current data
        // rather than the tree it captured first.
        binding.tab.setTag(binding.tab.id, usedApps)
        if (initializer) {
            binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Falls back to the captured tree if the tag is missing or holds another type.
                    val current = binding.tab.getTag(binding.tab.id) as? ServiceAppTreeData ?: usedApps
                    // A null tab or an index past the category list yields an empty grid.
                    val categories = tab?.let { current.appCategoryList?.getOrNull(it.position) }
                    when (val adapter = binding.recyclerApps.adapter) {
                        is DashboardAppAdapter -> {
                            val rv = categories?.appList?.toMutableList() ?: mutableListOf()
                            adapter.setDiffNewData(rv)
                        }
                        else -> {}
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
        }
        if (binding.recyclerApps.adapter == null) {
            binding.recyclerApps.itemAnimator = null
            binding.recyclerApps.itemAnimator?.changeDuration = 0
            val dashboardAppAdapter = DashboardAppAdapter()
            binding.recyclerApps.layoutManager = GridLayoutManager(requireContext(), 4)
            dashboardAppAdapter.setOnItemClickListener { adapter, view, position ->
                val app = adapter.data.getOrNull(position)
                if (app is ServiceAppTreeData.AppData) {
                    onAppItemClick(app)
                }
            }
            // Unlike the used grid, long presses here offer adding, and the last item responds
            // too.
            addLongClick(dashboardAppAdapter, true)
            binding.recyclerApps.adapter = dashboardAppAdapter
            if (binding.recyclerApps.itemDecorationCount > 0) {
                for (index in 0..binding.recyclerApps.itemDecorationCount) {
                    binding.recyclerApps.removeItemDecorationAt(index)
                }
            }
            binding.recyclerApps.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // The first row gets 16dp above it to clear the tabs; later rows get 10dp.
                    outRect.top    = if (parent.getChildAdapterPosition(view) / 4 > 0) requireContext().dp2px(10) else requireContext().dp2px(16)
                    outRect.left   = 0
                    outRect.right  = 0
                    outRect.bottom = 0
                }
            })

        }
        val categories = usedApps.appCategoryList
        // With no categories the tabs are hidden and the grid keeps whatever list it had.
        if (categories == null || categories.isEmpty()) {
            binding.tab.visibility = View.GONE
            binding.ivCategoryMore.visibility = View.GONE
        } else {
            binding.tab.visibility = View.VISIBLE
            // With the same number of categories the current tab stays selected and only its app
            // list is refreshed; tab texts are left as they are.
            if (categories.size == binding.tab.tabCount) {
                val position = binding.tab.selectedTabPosition
                val category = categories.getOrNull(position)
                when (val adapter = binding.recyclerApps.adapter) {
                    is DashboardAppAdapter -> {
                        val rv = category?.appList?.toMutableList() ?: mutableListOf()
                        adapter.setDiffNewData(rv)
                    }
                    else -> {}
                }
            } else {
                // When the count changes, the tabs are rebuilt; the first tab is selected and its
                // apps are pushed straight into the grid.
                binding.tab.removeAllTabs()
                categories.forEachIndexed() { index, appCategory ->
                    binding.tab.addTab(binding.tab.newTab().apply {
                        text = appCategory.categoryName
                        if (index == 0) {
                            select()
                            val category = categories.getOrNull(index)
                            when (val adapter = binding.recyclerApps.adapter) {
                                is DashboardAppAdapter -> {
                                    val rv = category?.appList?.toMutableList() ?: mutableListOf()
                                    adapter.setDiffNewData(rv)
                                }
                                else -> {}
                            }
                        }
                    })
                }
            }
        }
        // This last assignment sets the more button's visibility in every case, including after it
        // was hidden for empty categories.
        binding.ivCategoryMore.visibility = if (binding.tab.isShownDot()) View.VISIBLE else View.GONE
        // The listener is replaced on each refresh so it captures the latest tree.
        binding.ivCategoryMore.setOnClickListener {
            if (classifyDialog == null) {
                classifyDialog = DashBoardClassifyDialog()
            }
            classifyDialog?.setOnItemClick { index ->
                binding.tab.getTabAt(index)?.select()
            }?.setData(usedApps.useDesc, usedApps.appCategoryList ?: mutableListOf(), binding.tab.selectedTabPosition)
            classifyDialog?.show(childFragmentManager, "classify")
        }
    }

    /**
     * Routing: appId -1 opens the common-use screen; a null or non-positive status shows a
     * coming-soon toast; status 1 fetches an SSO URL first; any other positive status, such as 2,
     * opens appUrl directly.
     */
    private fun onAppItemClick(appData: ServiceAppTreeData.AppData) {
        if (appData.appId == -1) {
            CommonUseForDashboardRootActiivty.start(activity = requireActivity())
            return
        }
        if ((appData.status ?: -1) <= 0) {
            ToastUtils.showShort("敬请期待")
            return
        }
        if (appData.status == 1) {
            lifecycleScope.launch {
                val appUrl = viewModel.getAppSsoUrl(appData.appId)
                // A null SSO URL ends the coroutine without opening anything.
                openUrl(appUrl ?: return@launch)
            }
        } else {
            openUrl(appData.appUrl)
        }
    }

    private fun openUrl(url: String){
        WebViewActivity.start(requireContext(), url)
    }
}
