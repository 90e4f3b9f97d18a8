/*
 * Sets up the home screen. A pager whose pages come from DashboardServicePageAdapter is tied to a
 * tab bar, and each tab takes its label and icon from tabs by position. The pager moves only when
 * a tab is tapped. Once the view is built, the activity asks the view model to refresh STS for the
 * current uid and to fetch the latest app. Each version the view model emits opens an update
 * dialog.
 */
package com.ixlevel.whochat.ui.activity.main

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayoutMediator
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.FragmentMainBinding
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.dialog.AppUpdateDialog
import com.ixlevel.whochat.ui.fragment.dashboard.DashboardServicePageAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 主页: 消息、工作台、通讯录、动态、我的
 */
class MainActivity : BaseBindingActivity<FragmentMainBinding>(FragmentMainBinding::inflate) {

    private val viewModel: MainViewModel by viewModel()

    // 文字和图标, 顺序与 DashboardServicePageAdapter 的位置一致
    private val tabs = arrayOf(
        R.string.main_tab_message to R.drawable.main_message_selector,
        R.string.main_tab_dashboard to R.drawable.main_dashboard_selector,
        R.string.main_tab_contact to R.drawable.main_contact_selector,
        R.string.main_tab_moment to R.drawable.main_moment_selector,
        R.string.main_tab_mine to R.drawable.main_mine_selector
    )

    override fun initView() {
        binding.homePager.adapter = DashboardServicePageAdapter(supportFragmentManager, lifecycle)
        // 只能点击tab切换, 消息页内还有左右滑动的分类
        binding.homePager.isUserInputEnabled = false
        // The mediator runs this block for each page position when attached; tabs[position] throws
        // if the adapter has more pages than the five entries in tabs.
        TabLayoutMediator(binding.homeTab, binding.homePager) { tab, position ->
            tab.setCustomView(R.layout.tablayout_icon_text)
            tab.customView?.findViewById<ImageView>(R.id.tab_icon)?.setImageResource(tabs[position].second)
            tab.customView?.findViewById<TextView>(R.id.tab_label)?.setText(tabs[position].first)
        }.attach()

        viewModel.updateSTS(UserInfo.uid)
        viewModel.getLastApp()
    }

    override fun initObserver() {
        // 只有比当前安装版本新的版本才会发出
        viewModel.version.observe(this) {
            // A new dialog is built for each emitted version.
            AppUpdateDialog(this, it).show()
        }
    }
}
