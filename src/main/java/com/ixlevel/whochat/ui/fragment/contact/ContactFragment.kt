/*
 * Hosts the contacts screen's FragmentContactsBinding layout through BaseBindingFragment, with
 * both setup overrides currently empty.
 */
package com.ixlevel.whochat.ui.fragment.contact

import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.databinding.FragmentContactsBinding

class ContactFragment : BaseBindingFragment<FragmentContactsBinding>(FragmentContactsBinding::inflate) {
    override fun initObserver() {
    }

    override fun initView() {
    }
}
