/*
 * Supplies five pages to a ViewPager2 through FragmentStateAdapter, building a new fragment
 * whenever the pager asks for a position: message, dashboard, contact, moment and mine pages in
 * that order.
 */
package com.ixlevel.whochat.ui.fragment.dashboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ixlevel.whochat.ui.fragment.contact.ContactFragment
import com.ixlevel.whochat.ui.fragment.mine.MineFragment
import com.ixlevel.whochat.ui.fragment.moment.MomentFragment
import com.ixlevel.whochat.ui.fragment.session.MessageFragment

class DashboardServicePageAdapter(
  fragmentManager: FragmentManager,
  lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

  /**
   * Must agree with createFragment; any position of 4 or more falls to MineFragment.
   */
  override fun getItemCount(): Int = 5

  override fun createFragment(position: Int): Fragment {
    return when (position) {
      0 -> MessageFragment()
      1 -> DashboardFragment()
      2 -> ContactFragment()
      3 -> MomentFragment()
      else -> MineFragment()
    }
  }
}
