/*
 * Shows one contact member's profile and lets the user message, call, add, accept or delete them
 * as an external contact. Callers start it through one of the openDetailActivity overloads, which
 * pack ids, names, avatar keys and, in one case, an action and apply id into the intent extras.
 * initView reads those extras and closes the screen if the space id or uid is empty. It then picks
 * the bottom-button state from action and from vm's view of whether the uid is already an external
 * member, wires the buttons, and asks memberDetailViewModel to load the profile. initObserver
 * fills the views from that load and reacts to the agree and delete results by updating
 * isAddExternal, action and the buttons.
 */
package com.ixlevel.whochat.ui.activity.contact

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.data.network.response.ContactMemberData
import com.ixlevel.whochat.databinding.ActivityContactMemberDetailBinding
import com.ixlevel.whochat.imkit.chat.UserChatActivity
import com.ixlevel.whochat.imkit.contact.ContactTreeActivity
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.call.Call
import com.ixlevel.whochat.ui.activity.call.CallingType
import com.ixlevel.whochat.ui.activity.setting.ExrernalMemberSettingActivity
import com.ixlevel.whochat.ui.adapter.UserDepartmentAdapter
import com.ixlevel.whochat.ui.dialog.DelExternalMemberDialog
import com.ixlevel.whochat.utils.systembar.statusHeight
import com.ixlevel.whochat.utils.systembar.immersiveStatusBarOnlyByFlag
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactMemberDetailActivity :
    BaseBindingActivity<ActivityContactMemberDetailBinding>(ActivityContactMemberDetailBinding::inflate) {


    companion object {
        /**
         * Request code passed to ApplyforMemberActivity and matched again in onActivityResult to
         * read the apply result.
         */
        const val REUSLT_CODE_FOR_APPLY = 1000001

        //联系人详情操作(0:详情,1:添加外部联系人，2：同意添加外部联系人，3有联系人查看详情,4：已经发送了成员邀请
        const val ACTION_SHOW_DETAIL = 0
        const val ACTION_ADD_EXTERNAL = 1
        const val ACTION_AGREE_EXTERNAL = 2
        const val ACTION_SHOW_DETAIL_EXTERNAL = 3

        const val ACTION_AREADY_APPLAY_EXTERNAL = 4


        /**
         * Puts no "action" extra, so initView falls back to ACTION_SHOW_DETAIL and messaging and
         * calling are allowed without any external-contact check.
         */
        fun openDetailActivity(
            context: Context,
            spaceId: String?,
            userInfo: com.ixlevel.whochat.imlib.model.UserInfo
        ) {
            val intent = Intent(context, ContactMemberDetailActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString("spaceId", spaceId)
                putString("uid", userInfo.uid)
                putString("name", userInfo.name)
                putString("bucketName", userInfo.avatarBucketName)
                putString("objectKey", userInfo.avatarObjectKey)
            })
            context.startActivity(intent)
        }

        /**
         * Same extras as the overload above, but the avatar object key comes from
         * ContactMemberData.fileName.
         */
        fun openDetailActivity(
            context: Context, spaceId: String?, contactMemberData: ContactMemberData
        ) {
            val intent = Intent(context, ContactMemberDetailActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString("spaceId", spaceId)
                putString("uid", contactMemberData.uid)
                putString("name", contactMemberData.name)
                putString("bucketName", contactMemberData.bucketName)
                putString("objectKey", contactMemberData.fileName)
            })
            context.startActivity(intent)
        }

        /**
         * Only this overload sets "action" and "arrplyId"; the key must keep that exact spelling
         * because initView reads "arrplyId". No bucketName or objectKey extras are put, so those
         * fields stay null.
         */
        fun openDetailActivity(
            context: Context,
            spaceId: String,
            uid: String,
            name: String,
            photoUrl: String?,
            arrplyId: String,
            action: Int
        ) {
            val intent = Intent(context, ContactMemberDetailActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString("spaceId", spaceId)
                putString("uid", uid)
                putString("name", name)
                putString("photoUrl", photoUrl)
                putString("arrplyId", arrplyId)
                putInt("action", action)
            })
            context.startActivity(intent)
        }
    }

    /**
     * uid and spaceId default to empty strings, and initView finishes the activity if either is
     * still empty after reading the extras.
     */
    private var uid = ""
    private var spaceId = ""
    private var name = ""
    private var bucketName: String? = null
    private var objectKey: String? = null
    private var isSameSpace = false
    /**
     * Starts from the intent extra and changes at runtime when an agree or delete result arrives,
     * so checkAllow and the more button see the current state.
     */
    private var action = 0
    /**
     * Obtained through Koin: memberDetailViewModel is an activity-scoped ViewModel, while vm is
     * injected lazily from its Koin definition.
     */
    private val memberDetailViewModel: ContactMemberDetailViewModel by viewModel()
    private val vm: ExternalContactViewModel by inject()
    private var applyId = ""

    override fun beforeSetContentView() {
        super.beforeSetContentView()
        // The status bar is made immersive before the content view is set, which is why initView
        // pushes the toolbar down by statusHeight.
        immersiveStatusBarOnlyByFlag()
    }

    private val userDepartmentAdapter = UserDepartmentAdapter()


    override fun initView() {
        binding.layoutToolbar.run {
            (layoutParams as ConstraintLayout.LayoutParams).let { params ->
                params.topMargin = this@ContactMemberDetailActivity.statusHeight
                layoutParams = params
            }
            hideLine()
            setNavigationImageResource(R.drawable.icon_action_back_light)
            setNavigationOnClickListener {
                finish()
            }
            // The more button only opens member settings when action is
            // ACTION_SHOW_DETAIL_EXTERNAL; in every other action a tap does nothing.
            addBarImageFunc(R.drawable.icon_action_more) {
                // ExternalContact
                if (action == ACTION_SHOW_DETAIL_EXTERNAL) {
                    ExrernalMemberSettingActivity.start(this@ContactMemberDetailActivity, false, uid, spaceId)
                }
            }
        }

        intent.extras?.let {
            spaceId = it.getString("spaceId") ?: ""
            uid = it.getString("uid") ?: ""
            name = it.getString("name") ?: ""
            bucketName = it.getString("bucketName")
            objectKey = it.getString("objectKey")
            isSameSpace = spaceId == UserInfo.getInstance().spaceId
            // A missing key gives ACTION_SHOW_DETAIL (0), which is the plain detail mode.
            action = it.getInt("action", ACTION_SHOW_DETAIL)
            applyId = it.getString("arrplyId") ?: ""
        }

        // Returning here skips the profile load and all listener setup for an invalid launch.
        if (spaceId.isEmpty() || uid.isEmpty()) {
            finish()
            return
        }

        // Must run before setUiStatus, because the ACTION_SHOW_DETAIL_EXTERNAL branch shows either
        // the delete UI or the add UI based on this flag.
        isAddExternal = vm.isExternalMember(uid)

        setUiStatus(action)

        // When viewing your own profile, the message and call buttons are hidden.
        if (uid == UserInfo.getInstance().uid) {
            hideMessageAndCallButton()
        }

        binding.recyclerDepartment.run {
            adapter = userDepartmentAdapter
            if (itemDecorationCount > 0) {
                for (itemPosition in 0..itemDecorationCount) {
                    removeItemDecorationAt(itemPosition)
                }
            }

            // Adds a 20dp gap above every department row except the first. For example, rows at
            // positions 0, 1 and 2 get top offsets of 0, 20dp and 20dp.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.top =
                        if (parent.getChildAdapterPosition(view) == 0) 0 else this@ContactMemberDetailActivity.dp2px(
                            20
                        )
                    outRect.left = 0
                    outRect.right = 0
                    outRect.bottom = 0
                }
            })
        }

        // Opens the contact tree at the tapped department; a path "a/b" is passed as "-1/a/b".
        userDepartmentAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter as? UserDepartmentAdapter)?.run {
                data?.getOrNull(position)?.run {
                    ContactTreeActivity.openByAbsoluteIdPath(
                        "-1/${deepAbsoluteStructureIdPath}",
                        this@ContactMemberDetailActivity
                    )
                }
            }
        }


        // Each of the three action buttons checks checkAllow first and shows a toast instead of
        // acting when it returns false.
        binding.llMsg.setOnClickListener {
            if (!checkAllow()) {
                ToastUtils.showLong("添加对方为联系人即可发送消息")
                return@setOnClickListener
            }
            UserChatActivity.startChatActivity(
                this@ContactMemberDetailActivity,
                uid,
                IMsg.generateChatSessionId(UserInfo.getUid(), uid)
            )
        }
        binding.llAudio.setOnClickListener {
            if (!checkAllow()) {
                ToastUtils.showLong("添加对方为联系人即可语音通话")
                return@setOnClickListener
            }
            Call.createSelfCall(
                this@ContactMemberDetailActivity,
                uid,
                CallingType.AUDIO
            )
        }
        binding.llVideo.setOnClickListener {
            if (!checkAllow()) {
                ToastUtils.showLong("添加对方为联系人即可视频通话")
                return@setOnClickListener
            }
            Call.createSelfCall(
                this@ContactMemberDetailActivity,
                uid,
                CallingType.VIDEO
            )
        }
        // The dialer opens only when the phone text is non-empty, that is, after the profile load
        // has filled it.
        binding.tvPhone.setOnClickListener {
            binding.tvPhone.text?.toString()?.let {
                if (it.isNotEmpty()) call(it)
            }
        }
        // The result arrives through userInfoData, which initObserver collects.
        memberDetailViewModel.loadAddressBookTree(spaceId, uid)
    }

    /**
     * Set from vm.isExternalMember in initView, set to true by a successful agree and set to false
     * by a successful delete.
     */
    private var isAddExternal: Boolean = false

    private fun hideMessageAndCallButton() {
        binding.run {
            llMsg.visibility = View.GONE
            llAudio.visibility = View.GONE
            llVideo.visibility = View.GONE
        }
    }

    /**
     * For example, action 0 returns true, actions 1, 2 and 4 return false, and action 3 returns
     * true only once isAddExternal is set.
     */
    private fun checkAllow(): Boolean {
        return action == ACTION_SHOW_DETAIL || (isAddExternal && action == ACTION_SHOW_DETAIL_EXTERNAL)
    }

    private fun setUiStatus(action: Int) {
        // ACTION_SHOW_DETAIL and unknown values leave the layout unchanged;
        // ACTION_SHOW_DETAIL_EXTERNAL falls back to the add UI when the uid is not yet an external
        // member.
        when (action) {
            ACTION_ADD_EXTERNAL -> {
                showAddExternalUi()
            }

            ACTION_AGREE_EXTERNAL -> {
                showAgreeExternalUi()
            }

            ACTION_SHOW_DETAIL_EXTERNAL -> {
                if (isAddExternal) {
                    showDetailExternalUi()
                } else {
                    showAddExternalUi()
                }
            }

            ACTION_AREADY_APPLAY_EXTERNAL -> {
                showAreadyApplyExternalUi()
            }

            else -> {}
        }
    }

    /**
     * The bottom button stays visible but disabled, so it only shows that an application is
     * already pending.
     */
    private fun showAreadyApplyExternalUi() {
        binding.nsvContent.visibility = View.GONE
        binding.btDelete.visibility = View.GONE
        binding.btBottom.visibility = View.VISIBLE
        binding.btBottom.run {
            text = "已发送联系人申请"
            isEnabled = false
        }
    }

    /**
     * Swaps the bottom button for the delete button.
     */
    private fun showDetailExternalUi() {
        binding.nsvContent.visibility = View.GONE
        binding.btBottom.visibility = View.GONE
        binding.btDelete.visibility = View.VISIBLE
        binding.btDelete.setOnClickListener {
            showDeleteDialog()
        }
    }

    /**
     * Cancel does nothing; confirm starts the delete, whose outcome arrives through
     * vm.deleteResult.
     */
    private fun showDeleteDialog() {
        DelExternalMemberDialog().setOnCancelClick {
        }.setOnConfirmClick {
            handleDeleteMemeber(uid, spaceId)
        }.show(supportFragmentManager, "DelExternalMemberDialog")
    }

    private fun handleDeleteMemeber(uid: String, spaceId: String) {
        // The current user's space id is passed before the viewed member's space id.
        vm.deleteExternalMember(
            uid,
            UserInfo.getInstance().spaceId,
            spaceId
        )
    }


    /**
     * Re-enables the button in case an earlier state disabled it. The applyId comes from the
     * "arrplyId" extra, and the outcome arrives through vm.agreeResult.
     */
    private fun showAgreeExternalUi() {
        binding.nsvContent.visibility = View.GONE
        binding.btBottom.text = "同意联系人申请"
        binding.btBottom.visibility = View.VISIBLE
        binding.btBottom.isEnabled = true
        binding.btBottom.setOnClickListener {
            vm.agreeExternalMember(applyId)
        }
    }


    /**
     * Opens the application screen for a result; its reply is handled in onActivityResult under
     * REUSLT_CODE_FOR_APPLY.
     */
    private fun showAddExternalUi() {
        binding.nsvContent.visibility = View.GONE
        binding.btBottom.text = "添加联系人"
        binding.btBottom.visibility = View.VISIBLE
        binding.btBottom.setOnClickListener {
            ApplyforMemberActivity.start(
                this@ContactMemberDetailActivity,
                uid,
                spaceId,
                REUSLT_CODE_FOR_APPLY
            )
        }
    }

    private fun setMemberDetail(data: ContactMemberData) {
        binding.tvName.text = data.name
        binding.tvPhone.text = data.phone
        binding.tvEmail.text = data.email
        binding.tvBusiness.text = "示例企业"
        // Hidden here; the observer shows it again afterwards if jobLevel is non-empty, because
        // userProfile is applied before userExraInfo.
        binding.tvIdentify.visibility = View.GONE


        // The avatar callback's bitmap is blurred into the header background. A null bitmap falls
        // back to the default avatar drawable, and a load error shows black.
        lifecycleScope.launch {
            binding.ivHead.setAvatar(
                data.name, data.bucketName, data.fileName, dp2px(96)
            ) { bitmap ->
                Glide.with(this@ContactMemberDetailActivity)
                    .load(bitmap ?: R.drawable.icon_default_avatar)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation()))
                    .error(R.color.color_000000).into(binding.ivShaderBg)
            }
        }
    }

    override fun initObserver() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on each
            // return to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                memberDetailViewModel.userInfoData.collect {
                    it.userProfile?.let {
                        setMemberDetail(it)
                    }
                    it.userExraInfo?.let {
                        binding.tvJobNum.text = it.empCode ?: ""
                        binding.tvIdentify.text = it.jobLevel ?: ""
                        binding.tvIdentify.visibility = if (it.jobLevel.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    // Replaces the whole department list with the latest userStructures.
                    userDepartmentAdapter.setList(it.userStructures)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.agreeResult.collect {
                    // A null value is skipped. A non-empty result counts as success and switches
                    // the screen to the external-detail state with messaging and calling allowed.
                    if (it == null) return@collect
                    if (it.isNotEmpty()) {
                        ToastUtils.showLong("已添加联系人，快和Ta开启交流吧")
                        isAddExternal = true
                        action = ACTION_SHOW_DETAIL_EXTERNAL
                        showDetailExternalUi()
                    } else ToastUtils.showLong("添加联系人失败")
                }
            }
        }
        // Observed as LiveData tied to this activity. On success, action becomes
        // ACTION_ADD_EXTERNAL, which makes checkAllow false again and restores the add button.
        vm.deleteResult.observe(this) {
            it ?: return@observe
            if (it) {
                ToastUtils.showLong("已删除联系人")
                isAddExternal = false
                action = ACTION_ADD_EXTERNAL
                binding.btDelete.visibility = View.GONE
                showAddExternalUi()
            } else ToastUtils.showLong("删除联系人失败")
        }
    }

    private fun call(phone: String) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call. A SecurityException or a missing dialer is caught and printed, not shown to the user.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phone")
            startActivity(intent)
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed returns are ignored before the request code is checked.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            REUSLT_CODE_FOR_APPLY -> {
                data?.extras?.let {
                    // A missing "result" extra reads as 0 and is reported as a failed application.
                    val result = it.getInt("result", 0)
                    doAddExternalResult(result)
                }

            }
        }
    }

    private fun doAddExternalResult(result: Int) {
        // Only 1 counts as sent. The button is disabled with the same text as
        // showAreadyApplyExternalUi, but action itself is not changed.
        if (result == 1) {
            binding.btBottom.isEnabled = false
            binding.btBottom.text="已发送联系人申请"
            ToastUtils.showLong("申请已发送")
        } else {
            ToastUtils.showLong("申请发送失败,请稍后重试")
        }
    }
}
