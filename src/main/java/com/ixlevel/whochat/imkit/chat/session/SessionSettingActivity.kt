/*
 * Shows and drives the settings screen for one chat, either a group or a one-to-one conversation,
 * chosen by the isGroup extra. initView reads the extras, wires the buttons and the avatar grid,
 * then loadData fetches the user or group and hands it to initPIPChat or initGroup. Those two hide
 * rows that don't apply and set the mute and sticky switches from the stored session. Avatars
 * reach the grid either straight from initPIPChat or from the view model's userList flow,
 * collected in initObserver. Listeners added to the IMCenter singleton in initView let leave,
 * kick, disband and group-info events close or reload the screen, and onDestroy removes them.
 */
package com.ixlevel.whochat.imkit.chat.session

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.data.local.entity.SessionEntity
import com.ixlevel.whochat.databinding.ActivitySessionSettingBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.chat.messagelist.pop.MessagePop
import com.ixlevel.whochat.imkit.chat.session.dialog.RemoveSessionMemberDialog
import com.ixlevel.whochat.imkit.chat.utils.SessionNameFormat
import com.ixlevel.whochat.imkit.contact.dialog.SelectContactDialog
import com.ixlevel.whochat.imkit.event.BaseBasicInfoUpdateEvent
import com.ixlevel.whochat.imkit.event.BaseSessionEventListener
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.keyboard.util.getScreenWidth
import com.ixlevel.whochat.imkit.widget.decoration.GridSpaceItemDecoration
import com.ixlevel.whochat.imkit.widget.view.AvatarBean
import com.ixlevel.whochat.imlib.model.GroupInfo
import com.ixlevel.whochat.imlib.util.onItemClickFlow
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.imlib.model.UserInfo as SessionUserInfo
import com.ixlevel.whochat.ui.activity.contact.ContactMemberDetailActivity
import com.ixlevel.whochat.ui.activity.main.MainActivity
import com.ixlevel.whochat.ui.compose.report.ReportActivity
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.properties.Delegates

/**
 * 设置界面
 */
class SessionSettingActivity :
    BaseBindingActivity<ActivitySessionSettingBinding>(ActivitySessionSettingBinding::inflate) {
    /**
     * Koin supplies the view model lazily, so the first access in initView or initObserver creates
     * or reuses it.
     */
    private val viewModel: SessionSettingViewModel by viewModel()


    companion object {

        /**
         * 打开设置界面
         * @param context Context
         * @param t String
         * @param sid String
         * @param isGroup Boolean
         */
        fun startSettingActivity(context: Context, t: String, sid: String, isGroup: Boolean) {
            // The id argument t is stored under the "id" key, which initView reads back into id;
            // all three extras are always set here, so opening the screen through this method
            // satisfies initView's reads.
            val intent = Intent(context, SessionSettingActivity::class.java)
            intent.putExtra("id", t)
            intent.putExtra("sid", sid)
            intent.putExtra("isGroup", isGroup)
            context.startActivity(intent)
        }
    }


    /**
     * Holds a user id for a one-to-one chat or a group id for a group, depending on isGroup;
     * initView finishes the activity if the extra is missing.
     */
    lateinit var id: String
    /**
     * Only read by the clear-message action and the remove-member dialog, so it must be set by the
     * caller's intent before those are used.
     */
    lateinit var sid: String
    /**
     * Delegates.notNull throws if read before initView assigns it, so nothing may read isGroup
     * earlier.
     */
    private var isGroup by Delegates.notNull<Boolean>()
    val sessionSettingAvatarAdapter = SessionSettingAvatarAdapter()
    /**
     * Filled asynchronously by querySession, and stays null until that returns or when no session
     * is stored, in which case both switches read as off.
     */
    private var session: SessionEntity? = null

    /**
     * Dialogs are created once and reused on later clicks, with their inputs set again each time.
     */
    private var removeMemberDialog: RemoveSessionMemberDialog? = null
    private var selectContactDialog: SelectContactDialog? = null

    override fun initView() {
        binding.clSearch.visibility = View.GONE
        // Registered before the id check so that even an early finish has a matching removal in
        // onDestroy.
        IMCenter.getInstance().sessionEventListeners.add(sessionEventListener)
        IMCenter.getInstance().basicInfoUpdateEvent.add(basicInfoUpdateEvent)
        intent.getStringExtra("id")?.let {
            id = it
        }
        intent.getStringExtra("sid")?.let {
            sid = it
        }
        isGroup = intent.getBooleanExtra("isGroup", false)
        binding.toolbar.setTitle("设置")
        binding.toolbar.hideLine()
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        if (!::id.isInitialized) {
            finish()
            return
        }
        binding.llSearch.setOnClickListener {

        }
        binding.llSearchMessage.setOnClickListener {

        }
        binding.llSearchDoc.setOnClickListener {

        }
        binding.llSearchFile.setOnClickListener {

        }
        binding.llSearchMedia.setOnClickListener {

        }
        binding.llSearchLink.setOnClickListener {

        }
        binding.tvReport.setOnClickListener {
            ReportActivity.start(this, isGroup, id)
        }

        binding.tvClearMessage.setOnClickListener {
            MessagePop.showSessionPop(this,
                "清空聊天记录",
                "聊天记录清空后将不能恢复",
                confirm = "清空", confirmListener = {
                    lifecycleScope.launch {
                        IMCenter.getInstance().clearSessionMessage(sid)
                        Toast.makeText(this@SessionSettingActivity, "清除聊天记录成功", Toast.LENGTH_SHORT).show()
                    }
                }
            )
        }

        binding.recyclerAvatar.adapter = sessionSettingAvatarAdapter
        // Screen width minus 56dp and 240dp, split over the 4 gaps between the grid's 5 columns;
        // e.g. a 360px-wide screen at density 1 gives (360 - 56 - 240) / 4 = 16px.
        val horizontalSpacing = (getScreenWidth(this) - dp2px(
            this,
            56
        ) - dp2px(this, 240)) / 4

        binding.recyclerAvatar.addItemDecoration(
            GridSpaceItemDecoration(
                5,
                dp2px(
                    this,
                    16
                ),
                horizontalSpacing
            )
        )
        binding.recyclerAvatar.layoutManager = GridLayoutManager(this, 5)
        // Tiles whose uid is one of the two sentinel strings are actions, not people; the add tile
        // opens the contact picker in member-adding mode for groups and session-creating mode for
        // one-to-one chats, and any other tile opens that member's detail screen.
        sessionSettingAvatarAdapter.onItemClickFlow { adapter, _, position ->
            val userInfo = adapter.data.getOrNull(position) as? SessionUserInfo
            userInfo?.let {
                if (it.uid == "-ADDUSERID-") {
                    if (isGroup) {
                        showAddContactDialog("DIALOG_ADD_MEMBER")
                    } else {
                        showAddContactDialog("DIALOG_CREATE_SESSION")
                    }
                } else if (it.uid == "-REMOVEUSERID-") {
                    showRemoveMemberDialog()
                } else {
                    ContactMemberDetailActivity.openDetailActivity(
                        this,
                        IMConfig.getInstance().chatConfig.spaceId,
                        it
                    )
                }
            }
        }
            .launchIn(lifecycleScope)
        loadData()
    }

    /**
     * Chooses the user or group lookup by isGroup; also re-run by basicInfoUpdateEvent, which
     * re-binds every listener in initGroup.
     */
    private fun loadData() {
        lifecycleScope.launch {
            if (!isGroup) {
                initPIPChat(IMCenter.getInstance().userManager.getUserInfoAsync(id))
            } else {
                initGroup(IMCenter.getInstance().sessionManager.getGroupInfoAsync(id))
            }
        }
    }

    private fun initGroup(groupInfo: GroupInfo?) {
        // A missing group leaves the screen with its layout defaults and no group actions wired.
        if (groupInfo == null) {
            return
        }
        lifecycleScope.launch {
            binding.tvSessionName.text =
                SessionNameFormat.getShowName(groupInfo)
            session = viewModel.querySession(groupInfo.gid)
            binding.switchMute.isChecked = session?.mute == true
            binding.switchSticky.isChecked = session?.isSticky == true
        }
        // A null member list counts as 0.
        binding.tvMemberCount.text = (groupInfo.idList?.size ?: 0).toString()
        // Only the creator can disband, and the creator gets no exit row; every other member sees
        // exit but not disband.
        if (groupInfo.createBy != UserInfo.uid) {
            binding.viewLineDeleteGroup.visibility = View.GONE
            binding.tvDisbandGroup.visibility = View.GONE
        } else {
            binding.tvDisbandGroup.visibility = View.VISIBLE
            binding.tvExitGroup.visibility = View.GONE
            binding.viewLineExitGroup.visibility = View.GONE
        }
        binding.llGroupSessionName.setOnClickListener {
            SessionDescInfoActivity.startActivity(this, groupInfo.gid, "")
        }

        binding.llGroupSessionAllMember.setOnClickListener {
            if (isGroup) {
                SessionAllMemberActivity.openAllMember(id, this)
            }
        }
        binding.tvExitGroup.setOnClickListener {
            MessagePop.showSessionPop(this,
                "退出群组",
                "请在退出前将群主转让给其他群成员。否则，群主将自动转让给群其他组织成员",
                confirm = "退出", confirmListener = {
                    lifecycleScope.launch {
                        val success = viewModel.exitGroupSession(id)
                        executeLeave(success)
                    }
                }
            )
        }
        binding.tvDisbandGroup.setOnClickListener {
            // Repeats the creator check at click time, since the group info captured here may
            // differ from the rows' visibility.
            if (groupInfo.createBy == UserInfo.uid) {
                MessagePop.showSessionPop(
                    this,
                    "解散群聊",
                    "确认解散该群聊吗？\n" + "解散后移除所有群成员，聊天记录也将全部清除",
                    confirm = "解散", confirmListener = {
                        lifecycleScope.launch {
                            val success = viewModel.disbandGroupSession(id, null)
                            executeDisband(success)
                        }
                    }
                )
            } else {
                Toast.makeText(this, "暂无权限解散群组", Toast.LENGTH_SHORT).show()
            }
        }
        // Group stickiness is keyed by the group id, unlike the one-to-one case.
        binding.switchSticky.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                IMCenter.getInstance().addStickySession(id)
            } else {
                IMCenter.getInstance().removeStickySession(id)
            }
        }

        // Passes the member ids, the creator and 8 to the view model; the resulting avatars arrive
        // through the userList flow collected in initObserver.
        viewModel.fetchSessionUsers(groupInfo.idList, groupInfo.createBy, 8)
    }

    private fun showAddContactDialog(type: String) {
        if (selectContactDialog == null) {
            selectContactDialog = SelectContactDialog()
        }
        // Arguments are replaced on every call, so the reused dialog always sees the current mode
        // and this chat's id as "gid".
        selectContactDialog!!.arguments = Bundle().apply {
            putString("type", type)
            putString("gid", id)

        }
        // showNow adds the fragment synchronously rather than queuing the transaction.
        selectContactDialog?.showNow(supportFragmentManager, "SelectContactDialog")
    }

    private fun showRemoveMemberDialog() {
        if (removeMemberDialog == null) {
            removeMemberDialog = RemoveSessionMemberDialog()
        }
        // Set before each show, so the reused dialog always targets this chat.
        removeMemberDialog?.sid = sid
        removeMemberDialog?.showNow(
            supportFragmentManager, RemoveSessionMemberDialog::class.simpleName
        )
    }

    private fun initPIPChat(userInfo: SessionUserInfo?) {
        if (userInfo == null) {
            return
        }
        // Hides every group-only row, including both exit and disband actions.
        binding.llGroupSessionName.visibility = View.GONE
        binding.viewLine.visibility = View.GONE
        binding.llGroupSessionAllMember.visibility = View.GONE
        binding.llGroupNotice.visibility = View.GONE
        binding.llGroupManager.visibility = View.GONE
        binding.llNickName.visibility = View.GONE
        binding.viewLineNick.visibility = View.GONE
        binding.viewLineExitGroup.visibility = View.GONE
        binding.tvExitGroup.visibility = View.GONE
        binding.tvDisbandGroup.visibility = View.GONE
        binding.viewLineDeleteGroup.visibility = View.GONE
        // One-to-one settings are stored under a session id derived from the other user's id and
        // the current user's uid, not under id itself.
        val chatSessionId = IMsg.generateChatSessionId(id, UserInfo.uid)
        lifecycleScope.launch {
            session = viewModel.querySession(chatSessionId)
            binding.switchMute.isChecked = session?.mute == true
            binding.switchSticky.isChecked = session?.isSticky == true
        }
        binding.switchSticky.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                IMCenter.getInstance().addStickySession(chatSessionId)
            } else {
                IMCenter.getInstance().removeStickySession(chatSessionId)
            }
        }
        //设置成员
        val mutableListOf = arrayListOf(
            userInfo, SessionUserInfo(
                "-ADDUSERID-", "添加", null, null, null, null
            )
        )
        // The grid holds the other user plus the add tile; there is no remove tile in a one-to-one
        // chat.
        sessionSettingAvatarAdapter.setDiffNewData(mutableListOf)
    }

    override fun initObserver() {
        this.lifecycleScope.launch {
            // Collects from CREATED onwards, so avatar updates still apply while the screen is
            // stopped. The flow's first, empty value is skipped: applied after initPIPChat's list
            // it would empty the one-to-one grid (a fetched list always holds the add tile).
            this@SessionSettingActivity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.userList.filter { it.isNotEmpty() }.collect {
                    sessionSettingAvatarAdapter.setDiffNewData(it)
                    // The composite header avatar uses real members only; e.g. a list of two
                    // members, an add tile and a remove tile gives two avatars.
                    val map = it.filterNot { info ->
                        info.uid == "-REMOVEUSERID-" || info.uid == "-ADDUSERID-"
                    }.map { info ->
                        AvatarBean(info.name, info.avatarBucketName, info.avatarObjectKey)
                    }
                    binding.ivAvatar.setAvatars(
                        map.toTypedArray(),
                        dp2px(this@SessionSettingActivity, 40)
                    )
                }
            }
        }
    }

    /**
     * 执行离开
     * @param leaveSuccess Boolean
     */
    fun executeLeave(leaveSuccess: Boolean) {
        // Returns to MainActivity and closes this screen on success; on failure the screen stays
        // open with a toast.
        if (leaveSuccess) {
            Toast.makeText(this, "您已退出该群", Toast.LENGTH_SHORT).show()
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            Toast.makeText(this, "退出失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 执行解散
     * @param leaveSuccess Boolean
     */
    fun executeDisband(leaveSuccess: Boolean) {
        // Same navigation as executeLeave, used both after the disband request and when a disband
        // event arrives.
        if (leaveSuccess) {
            Toast.makeText(this, "该群已解散", Toast.LENGTH_SHORT).show()
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            Toast.makeText(this, "解散失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 执行踢出
     * @param leaveSuccess Boolean
     */
    private fun executeKick(leaveSuccess: Boolean) {
        // Only reached from onKickSession, which always passes true.
        if (leaveSuccess) {
            Toast.makeText(this, "您已被踢出该群", Toast.LENGTH_SHORT).show()
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            Toast.makeText(this, "踢出失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 会话事件
     */
    private val sessionEventListener = object : BaseSessionEventListener() {
        override fun onLeaveSession(gid: String, ids: List<String>?) {
            // Reacts only when the event is for this chat and the current user is among the ids; a
            // null list is ignored.
            if (gid == id && ids?.contains(UserInfo.uid) == true) {
                executeLeave(true)
            }
        }

        override fun onKickSession(gid: String, ids: List<String>?) {
            if (gid == id && ids?.contains(UserInfo.uid) == true) {
                executeKick(true)
            }
        }

        // Any disband of this chat closes the screen, whoever triggered it.
        override fun onDisbandSession(gid: String) {
            if (gid == id) {
                executeDisband(true)
            }
        }

        override fun onCreateSession(gid: String) {
        }

    }

    private val basicInfoUpdateEvent = object : BaseBasicInfoUpdateEvent() {
        // The parameter is compared with id, so only updates to this chat reload the screen.
        override fun onGroupInfoUpdate(uid: String) {
            super.onGroupInfoUpdate(uid)
            if (uid == id) {
                loadData()
            }
        }
    }

    override fun onDestroy() {
        // Removing the listeners keeps the IMCenter singleton from holding, and calling back into,
        // a destroyed activity.
        IMCenter.getInstance().sessionEventListeners.remove(sessionEventListener)
        IMCenter.getInstance().basicInfoUpdateEvent.remove(basicInfoUpdateEvent)
        super.onDestroy()
    }

}
