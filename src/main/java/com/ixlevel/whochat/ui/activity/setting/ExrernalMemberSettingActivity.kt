/*
 * Settings screen for another member, started with a member id, a group flag and a space id. The
 * switch asks ReportViewModel to add or cancel a block for that id, the report row opens
 * ReportActivity, and the delete row asks the view model to delete the friend within the space.
 * When a block or unblock result comes back false, an observer puts the switch back and shows a
 * retry toast. The resettingSwitch flag, shared by the listener and the observers, keeps that
 * reset from sending another request.
 */
package com.ixlevel.whochat.ui.activity.setting

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityLayoutExternalMemberSettingBinding
import com.ixlevel.whochat.ui.compose.report.ReportActivity
import com.ixlevel.whochat.ui.compose.report.ReportViewModel
import org.koin.android.ext.android.inject

class ExrernalMemberSettingActivity : BaseBindingActivity<ActivityLayoutExternalMemberSettingBinding>
    (ActivityLayoutExternalMemberSettingBinding::inflate) {


    companion object{

        /**
         * The extra keys here must match those read in initView, or id and spaceId end up empty
         * and isGroup false.
         */
        fun start(context: Context,isGroup:Boolean,id:String,spaceId:String){
            Intent(context,ExrernalMemberSettingActivity::class.java).apply {
                putExtra("isGroup",isGroup)
                putExtra("id",id)
                putExtra("spaceId",spaceId)
            }.also { context.startActivity(it) }
        }
    }

    private val vm by inject<ReportViewModel>()

    private var id:String = ""
    private var isGroup:Boolean = false
    private var spaceId:String =""
    /**
     * True only while an observer sets the switch itself, so the change listener skips that
     * change.
     */
    private var resettingSwitch:Boolean = false
    override fun initView() {
        id = intent.getStringExtra("id") ?:""
        isGroup = intent.getBooleanExtra("isGroup",false)
        spaceId = intent.getStringExtra("spaceId")?:""
        binding.switchSetting1.setOnCheckedChangeListener { _, isChecked ->
            if (resettingSwitch) return@setOnCheckedChangeListener
            if (isChecked){
                // Checked means block and unchecked means unblock; each call's outcome comes back
                // through blackResult or cancelBlackResult in initObserver.
                vm.addBlackList(id)
            }else{
                vm.cancelBlack(id)
            }
        }
        binding.click.setOnClickListener {
            ReportActivity.start(this,isGroup,id)
        }

        binding.delete.setOnClickListener {
            vm.deleteFriend(id,spaceId)
        }
    }

    override fun initObserver() {
        vm.blackResult.observe(this){
            if (!it){
                // Without the flag, the listener would treat this revert as a user action and call
                // cancelBlack for the block that just failed.
                resettingSwitch = true
                binding.switchSetting1.isChecked = false
                resettingSwitch = false
                ToastUtils.showLong("屏蔽失败,请稍后重试")
            }
        }
        vm.cancelBlackResult.observe(this){
            if (!it){
                // Same guard for a failed unblock, where the revert to checked would otherwise
                // call addBlackList.
                resettingSwitch = true
                binding.switchSetting1.isChecked = true
                resettingSwitch = false
                ToastUtils.showLong("取消屏蔽失败,请稍后重试")
            }
        }
    }


}
