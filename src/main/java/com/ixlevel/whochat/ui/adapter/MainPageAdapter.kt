/*
 * Supplies the three pages of a ViewPager2: messages at position 0, contacts at 1, and the mine
 * page for any other position, with a new fragment built on each request.
 */
package com.ixlevel.whochat.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ixlevel.whochat.ui.fragment.contact.ContactFragment
import com.ixlevel.whochat.ui.fragment.mine.MineFragment
import com.ixlevel.whochat.ui.fragment.session.MessageFragment

class MainPageAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> MessageFragment()
            1 -> ContactFragment()
            else -> MineFragment()
        }
    }

    /**
     * This count must stay in step with the branches of createFragment.
     */
    override fun getItemCount(): Int = 3

}
