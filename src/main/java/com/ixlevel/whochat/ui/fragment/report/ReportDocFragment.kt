/*
 * Shows the report instructions as a vertical list filled from the docData of the injected
 * ReportViewModel. The toolbar's back arrow pops this page and returns to the step that opened it.
 */
package com.ixlevel.whochat.ui.fragment.report

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.databinding.FragmentLayoutReportDocBinding
import com.ixlevel.whochat.ui.adapter.ReportDocAdapter
import com.ixlevel.whochat.ui.compose.report.ReportViewModel
import org.koin.android.ext.android.inject

/**
 * 举报须知：step1 与 step2 点击"举报须知"进入，返回回到原来的步骤
 */
class ReportDocFragment :
    BaseBindingFragment<FragmentLayoutReportDocBinding>(FragmentLayoutReportDocBinding::inflate) {
    private val vm by inject<ReportViewModel>()
    private val docAdapter = ReportDocAdapter()

    override fun initView() {
        binding.toolbar.apply {
            setTitle("举报须知")
            setNavigationOnClickListener { findNavController().popBackStack() }
        }
        binding.rv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = docAdapter
        }
    }

    override fun initObserver() {
        // docData is read once when the observers are set up, not observed, so later changes to it
        // show only after the view is set up again.
        docAdapter.setList(vm.docData)
    }
}
