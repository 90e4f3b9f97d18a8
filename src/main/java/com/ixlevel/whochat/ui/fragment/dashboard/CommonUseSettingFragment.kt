package com.ixlevel.whochat.ui.fragment.dashboard

import android.graphics.Color
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.databinding.FragmentCommonUseSettingBinding
import com.ixlevel.whochat.ui.adapter.CommonUseAppAdapter
import com.ixlevel.whochat.ui.dialog.CommonDialog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Edits the used apps: rows are reordered by dragging and removed with "移除". Nothing is sent
 * until the user leaves and confirms saving; removals wait in the view model's remove cache.
 */
class CommonUseSettingFragment :
    BaseBindingFragment<FragmentCommonUseSettingBinding>(FragmentCommonUseSettingBinding::inflate) {
    private val vm by inject<DashboardViewModel>()
    private val adapter = CommonUseAppAdapter(CommonUseAppAdapter.TYPE_COMMON_USE)

    override fun initView() {
        binding.toolbar.apply {
            setTitle(getString(R.string.main_tab_common_use_setting))
            setBarBackgroundColor(Color.WHITE)
            setNavigationVisibility(View.VISIBLE)
            hideLine()
            setNavigationOnClickListener { onBack() }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBack() }

        adapter.setClickBlock { item, position ->
            vm.addRemoveListInCache(item)
            adapter.removeAt(position)
            showCount()
        }
        binding.rvCommonUse.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCommonUse.adapter = adapter
        adapter.setList(vm.serviceModel.value.usedApps?.toMutableList() ?: mutableListOf())
        showCount()
    }

    override fun initObserver() {
    }

    private fun showCount() {
        binding.tvTitle.text = String.format(getString(R.string.str_already_add_app), adapter.data.size)
    }

    /**
     * Unchanged lists just go back. Otherwise the user chooses: save, or drop the pending
     * removals and go back.
     */
    private fun onBack() {
        if (vm.removeList.isEmpty() && !adapter.draged) {
            findNavController().navigateUp()
            return
        }
        CommonDialog(
            requireContext(),
            getString(R.string.str_dashboard_save_dialog_title),
            getString(R.string.str_dashboard_save_dialog_content)
        ).setConfirmClick {
            save()
        }.setCancelClick {
            vm.removeList.clear()
            findNavController().navigateUp()
        }.show()
    }

    private fun save() {
        lifecycleScope.launch {
            val success = vm.saveUsedAppsData(adapter.data, adapter.draged)
            if (success) {
                // The saved list is read back so every page shows the server's order.
                vm.queryAllUseApp()
                findNavController().navigateUp()
            } else {
                ToastUtils.showLong("保存失败")
            }
        }
    }
}
