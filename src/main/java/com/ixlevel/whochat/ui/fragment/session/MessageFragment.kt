/*
 * Builds the message tab as a ViewPager2 with one SessionListFragment per configured session tab,
 * each created from that tab's type. TabLayoutMediator keeps the TabLayout, labelled with the tab
 * names, in step with the pager.
 */
package com.ixlevel.whochat.ui.fragment.session

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.databinding.FragmentMessageBinding
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.session.SessionListFragment

/**
 * 消息tab: 每个会话分类(ChatConfig.sessionTabs)一页 SessionListFragment
 */
class MessageFragment : BaseBindingFragment<FragmentMessageBinding>(FragmentMessageBinding::inflate) {

    /**
     * Read once when the fragment is created. Page count, page fragments and tab labels all index
     * into this same list, so they stay aligned.
     */
    private val sessionTabs = IMConfig.instance.chatConfig.sessionTabs

    override fun initView() {
        binding.toolbar.setNavigationText(getString(R.string.main_tab_message))
        binding.toolbar.setNavigationVisibility(View.GONE)
        // The view's lifecycle is passed because a new adapter is made each time the view is
        // created.
        binding.recyclerChatFragment.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount(): Int = sessionTabs.size

            override fun createFragment(position: Int): Fragment =
                SessionListFragment.newInstance(sessionTabs[position].type)
        }
        TabLayoutMediator(binding.tab, binding.recyclerChatFragment) { tab, position ->
            tab.text = sessionTabs[position].name
        }.attach()
    }

    override fun initObserver() {
    }
}
