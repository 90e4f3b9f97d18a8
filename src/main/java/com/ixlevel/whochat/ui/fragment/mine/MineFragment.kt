/*
 * Shows the signed-in user's own profile screen: avatar, name and identity line, plus entries to
 * the profile and settings screens. initView registers an IMCenter listener filtered to the
 * current uid, hides several rows and runs loadUserInfo. That method fetches the user through
 * userManager and then asks UserInfoViewModel to load the profile for the chat config's spaceId.
 * initObserver reruns loadUserInfo on "updateUserInfo" bus events and fills tvIdentify when the
 * view model emits. The listener added in initView is removed again in onDestroy.
 */
package com.ixlevel.whochat.ui.fragment.mine

import android.content.Intent
import android.view.View

import androidx.lifecycle.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.data.event.UpdateUserInfoEvent
import com.ixlevel.whochat.databinding.FragmentMineBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.event.BaseBasicInfoUpdateEvent
import com.ixlevel.whochat.imkit.event.FilterBasicUpdateEvent
import com.ixlevel.whochat.network.flow.FlowEventBus
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.setting.SettingActivity
import com.ixlevel.whochat.ui.activity.user.UserInfoActivity
import com.ixlevel.whochat.ui.activity.user.UserInfoViewModel

import kotlinx.coroutines.launch

class MineFragment : BaseBindingFragment<FragmentMineBinding>(FragmentMineBinding::inflate) {

    private val viewModel: UserInfoViewModel by viewModel()

    //只监听当前用户的信息更新
    private val basicInfoUpdateEvent = FilterBasicUpdateEvent(object :
        BaseBasicInfoUpdateEvent() {
        override fun onUserInfoUpdate(uid: String) {
            super.onUserInfoUpdate(uid)
            loadUserInfo()
        }
    }, arrayOf(UserInfo.getUid()))

    override fun initView() {
        // Paired with the remove call in onDestroy.
        IMCenter.getInstance().basicInfoUpdateEvent.add(basicInfoUpdateEvent)
        binding.ctlUser.setOnClickListener {
            startActivity(Intent(context, UserInfoActivity::class.java))
        }
        binding.llSet.setOnClickListener {
            enterSetting()
        }
        binding.statusPanel.visibility = View.GONE
        binding.llLineStatus.visibility = View.GONE
        binding.llMyCard.visibility = View.GONE
        binding.viewLine.visibility = View.GONE
        binding.llNotify.visibility = View.GONE
        binding.llHelp.visibility = View.GONE
        loadUserInfo()
    }

    fun loadUserInfo(){
        lifecycleScope.launch {
            val userManager = IMCenter.getInstance().userManager
            val uid = UserInfo.getUid()
            val info = userManager.getUserInfoAsync(uid)
            binding.ivHead.setAvatar(info?.name,info?.avatarBucketName,info?.avatarObjectKey)
            // Falls back from name to phone, then to an empty string when info is null or both
            // fields are null.
            binding.tvName.text = info?.name ?: info?.phone ?: ""
            // Runs in the same coroutine after getUserInfoAsync returns, so the profile request
            // starts only once the avatar and name are set.
            viewModel.loadUserInfo(IMConfig.getInstance().chatConfig.spaceId,UserInfo.getUid())
        }
    }

    //初始化监听
    override fun initObserver() {
        lifecycleScope.launch{
            FlowEventBus.subscribe<UpdateUserInfoEvent>(lifecycle,"updateUserInfo"){
                loadUserInfo()
            }
        }
        viewModel.userInfoData.observe(this){
            lifecycleScope.launch {
                if(it.userProfile != null){
                    // Only the first structure is shown; a null or empty list sets the text to
                    // null.
                    val mainStructure = it.userStructures?.firstOrNull()
                    binding.tvIdentify.text = mainStructure?.deepAbsoluteNamePath
                }
            }
        }
    }

    private fun enterSetting() {
        startActivity(Intent(context, SettingActivity::class.java))
    }

    override fun onDestroy() {
        // Removed before super so user updates stop calling loadUserInfo once the fragment is
        // destroyed.
        IMCenter.getInstance().basicInfoUpdateEvent.remove(basicInfoUpdateEvent)
        super.onDestroy()
    }
}
