/*
 * Shows one chat screen, either one-to-one or group, for a session id: it resolves the other
 * party, fills the toolbar, binds the message RecyclerView and input bar, and asks the view model
 * for the messages. initView registers the session and info listeners on IMCenter, and onDestroy
 * removes them. initView also sets up the list before it calls fetchMessage. lastVisiblePosition
 * is shared by the adapter's insert callback, the scroll listener and the up button. It is the
 * highest row already handled for read signs, and from it the code decides when to send signs and
 * when to show the floating up and down buttons.
 */
package com.ixlevel.whochat.imkit.chat

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityUserChatBinding
import com.ixlevel.whochat.databinding.ItemPipChatWelcomeBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.chat.messagelist.provider.BaseMessageItemProvider
import com.ixlevel.whochat.imkit.chat.session.SessionSettingActivity
import com.ixlevel.whochat.imkit.chat.utils.SessionNameFormat
import com.ixlevel.whochat.imkit.event.BaseBasicInfoUpdateEvent
import com.ixlevel.whochat.imkit.event.BaseSessionEventListener
import com.ixlevel.whochat.imkit.keyboard.model.ConversationIdentifier
import com.ixlevel.whochat.imkit.keyboard.model.ConversationType
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.chat.messagelist.pop.MessageForwardFragment
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imkit.store.GroupInfoManager
import com.ixlevel.whochat.imkit.store.UserInfoManager
import com.ixlevel.whochat.imkit.widget.adapter.IViewProviderListener
import com.ixlevel.whochat.imkit.widget.adapter.ViewHolder
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.socket.SLogger
import com.ixlevel.whochat.imlib.util.buildSpannableString
import com.ixlevel.whochat.imlib.util.createShadow
import com.ixlevel.whochat.network.flow.FlowEventBus
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.call.Call
import com.ixlevel.whochat.ui.activity.call.CallingType

import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserChatActivity :
    BaseBindingActivity<ActivityUserChatBinding>(ActivityUserChatBinding::inflate),
    IViewProviderListener<UiMessage> {
    companion object {

        /**
         * Resolves the chat target from a "|" separated session id and opens the screen only when
         * one is found. With one part, the part is kept only if IMsg.isGid accepts it. With two
         * equal parts, that part is used. Otherwise the part that is not the own uid is used. For
         * example, with own uid "me", both "me|bob" and "bob|me" give "bob".
         */
        fun startChatActivity(context: Context, sid: String) {
            val split = sid.split("|")
            val targetId = when (split.isEmpty()) {
                true -> null
                false -> when (split.size) {
                    1 -> split.first()
                        .takeIf {
                            return@takeIf IMsg.isGid(it)
                        }

                    else -> when (split[0] == split[1]) {
                        true -> split[0]
                        false -> when (split[0] == UserInfo.uid) {
                            true -> split[1]
                            false -> split[0]
                        }
                    }
                }
            }
            // A null or empty target launches nothing, so a bad sid is dropped without any
            // message.
            if (!targetId.isNullOrEmpty()) {
                startChatActivity(context, targetId, sid)
            }
        }

        /**
         * The extras "t" and "sid" written here are the keys initView reads back.
         */
        fun startChatActivity(context: Context, t: String, sid: String) {
            val intent = Intent(context, UserChatActivity::class.java)
            intent.putExtra("t", t)
            intent.putExtra("sid", sid)
            context.startActivity(intent)
        }
    }

    /**
     * Either the other user's id or the group id. It is passed to the input, the settings screen,
     * calls and read signs.
     */
    private lateinit var targetId: String
    private lateinit var sid: String
    private lateinit var selfUid: String
    /**
     * Chooses between group mode, with the member subtitle and no video button, and single mode,
     * with the welcome header and the video button.
     */
    private var isGroup: Boolean = false

    private val userChatViewModel: UserChatViewModel by viewModel()
    /**
     * Gets this activity, which implements IViewProviderListener, so the click and request
     * callbacks below belong to this list.
     */
    internal val msgListAdapter = MessageListAdapter(this@UserChatActivity)

    /**
     * Set by the scroll listener so the floating buttons can stop a running fling before they
     * jump.
     */
    private var isScrolling = false
    private var welcomeViewBinding: ItemPipChatWelcomeBinding? = null
    /**
     * Starts at -1 (no row handled). It is raised by onScrolled and by the insert callback, and
     * reset to -1 when no row is fully visible.
     */
    internal var lastVisiblePosition = -1

    /**
     * Reacts only to events for this sid. If the own uid is in ids, the screen shows a toast and
     * closes. Otherwise, including when ids is null, the group info is reloaded so the member
     * count is refreshed.
     */
    private val sessionEventListener = object : BaseSessionEventListener() {
        override fun onLeaveSession(gid: String, ids: List<String>?) {
            if (gid == sid) {
                if (ids?.contains(UserInfo.uid) == true) {
                    Toast.makeText(this@UserChatActivity, "您已离开群组", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    initGroupInfo()
                }
            }
        }

        override fun onKickSession(gid: String, ids: List<String>?) {
            if (gid == sid) {
                if (ids?.contains(UserInfo.uid) == true) {
                    Toast.makeText(this@UserChatActivity, "您已被踢出群组", Toast.LENGTH_SHORT)
                        .show()
                    finish()
                } else {
                    initGroupInfo()
                }
            }
        }

        // A disband of this group always closes the screen after a toast.
        override fun onDisbandSession(gid: String) {
            super.onDisbandSession(gid)
            if (gid == sid) {
                Toast.makeText(
                    this@UserChatActivity,
                    "该群组已被群主解散",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    }

    /**
     * Group updates reload the header only for this sid, but user updates go to the view model for
     * any uid.
     */
    private val basicInfoUpdateEvent = object : BaseBasicInfoUpdateEvent() {
        override fun onGroupInfoUpdate(uid: String) {
            super.onGroupInfoUpdate(uid)
            if (uid == sid) {
                initGroupInfo()
            }
        }

        override fun onUserInfoUpdate(uid: String) {
            super.onUserInfoUpdate(uid)
            userChatViewModel.onUserInfoUpdate(uid)
        }
    }

    /**
     * Runs the setup in this order: extras, listener registration, toolbar, header, message list,
     * input, floating buttons, and last the message fetch. The adapter is attached before the
     * first list arrives.
     */
    override fun initView() {
        setTitle(intent.getStringExtra("title"))
        selfUid = UserInfo.uid
        targetId = intent.getStringExtra("t")
            .toString()
        sid = intent.getStringExtra("sid")
            .toString()
        IMCenter.instance.sessionEventListeners.add(sessionEventListener)
        IMCenter.instance.basicInfoUpdateEvent.add(basicInfoUpdateEvent)
        if (!::selfUid.isInitialized ||
            !::targetId.isInitialized
        ) {
            finish()
        }
        if (!::sid.isInitialized) {
            sid = IMsg.generateChatSessionId(selfUid, targetId)
        }
        if (!::sid.isInitialized) {
            finish()
        }
        // isGroup is taken from selfUid and targetId, not from the sid.
        isGroup = IMsg.isGrid(selfUid, targetId)
        userChatViewModel.attachSession(sid)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.setTitle("")
        // Calling is offered only in one-to-one chats.
        if (isGroup.not()) {
            binding.toolbar.addBarImageFunc(R.drawable.ic_toolbar_video) {
                openCallingDialog()
            }
        }
        binding.toolbar.addBarMoreFunc {
            SessionSettingActivity.startSettingActivity(
                this@UserChatActivity,
                targetId,
                sid,
                isGroup
            )
        }
        if (isGroup) {
            initGroupInfo()
        } else {
            // The welcome header is inflated only in single chats. In group chats
            // welcomeViewBinding stays null, and the ?. calls below do nothing.
            welcomeViewBinding = ItemPipChatWelcomeBinding.bind(binding.viewStubWelcome.inflate())
            lifecycleScope.launch {
                val userInfo =
                    UserInfoManager.getInstance()
                        .getUserInfoAsync(targetId) ?: return@launch
                // Falls back from name to phone to an empty title.
                val showName = userInfo.name ?: userInfo.phone ?: ""
                binding.toolbar.setTitle(showName)
                welcomeViewBinding?.ivOppositeUser?.setAvatar(
                    userInfo.name,
                    userInfo.avatarBucketName,
                    userInfo.avatarObjectKey,
                    this@UserChatActivity.dp2px(60)
                )
                welcomeViewBinding?.tvOppositeName?.text = userInfo.name ?: userInfo.phone ?: ""
                welcomeViewBinding?.tvWelcomeDes?.buildSpannableString {
                    buildWelcomeSpannable(userInfo, this)
                }
            }
        }
        initMessage()
        initInput()
        initFloatDown()
        userChatViewModel.fetchMessage(sid, selfUid, targetId)
    }

    /**
     * Runs at start and again after membership changes or group info updates. A null group leaves
     * the header as it is, a null idList leaves the subtitle unchanged, and zero members also
     * hides the up button.
     */
    private fun initGroupInfo() {
        lifecycleScope.launch {
            val groupInfo =
                GroupInfoManager.getInstance().getGroupInfoAsync(sid) ?: return@launch
            binding.toolbar.setTitle(SessionNameFormat.getShowName(groupInfo))
            groupInfo.idList?.let {
                val count = it.size
                binding.toolbar.setSubTitle("${count}名群成员")
                if (count == 0) {
                    binding.llMessageUp.isVisible = false
                }
            }
        }
    }

    /**
     * Adds shadows and click actions to the two floating buttons.
     */
    private fun initFloatDown() {
        binding.llMessageUp.createShadow(8f, spotShadowColor = Color.parseColor("#000000"))
        binding.ivMessageDown.createShadow(8f, spotShadowColor = Color.parseColor("#000000"))
        binding.llMessageUp.setOnClickListener {
            // Index 0 or -1 gives nothing to jump back to.
            if (lastVisiblePosition <= 0) {
                return@setOnClickListener
            }
            if (isScrolling) {
                binding.recyclerMsg.stopScroll()
            }
            // Centres the list on the last row that was handled, so the user returns to where
            // unread messages begin.
            scrollCenterPosition(lastVisiblePosition)
        }
        binding.ivMessageDown.setOnClickListener {
            // The down button jumps to the newest row, with its top at the top edge, and does
            // nothing on an empty list.
            val itemCount = binding.recyclerMsg.adapter?.itemCount ?: 0
            if (itemCount <= 0) {
                return@setOnClickListener
            }
            if (isScrolling) {
                binding.recyclerMsg.stopScroll()
            }
            (binding.recyclerMsg.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                itemCount - 1,
                0
            )
        }
    }

    /**
     * Wires the data sources into the list. The LiveData replaces the whole list. Three
     * FlowEventBus channels, bound to the lifecycle, refresh one row, drop a message or start
     * forwarding. The unread count can only hide the up button, never show it.
     */
    override fun initObserver() {
        userChatViewModel.messageList.observe(this) {
            msgListAdapter.submitList(it)
        }

        lifecycleScope.launch {
            FlowEventBus.subscribe(
                lifecycle,
                "refreshSingleMessage",
            ) { position: Int ->
                msgListAdapter.notifyItemChanged(position)
            }
        }
        lifecycleScope.launch {
            FlowEventBus.subscribe(
                lifecycle,
                "deleteMessage",
            ) { message: UiMessage ->
                msgListAdapter.submitList(msgListAdapter.curList.filter { it.messageId != message.messageId })
            }
        }
        lifecycleScope.launch {
            FlowEventBus.subscribe(lifecycle, "forwardMessage") { messages: List<UiMessage> ->
                userChatViewModel.fetchMessage(sid, selfUid, targetId)
                // The forward sheet gets the underlying Message objects, not the UI wrappers.
                MessageForwardFragment(messages.map { it.message }).show(supportFragmentManager, "MessageForwardFragment")
            }
        }
        lifecycleScope.launch {
            userChatViewModel.queryUnreadCount(sid)
                .collect { unreadCount ->
                    if (unreadCount == 0) {
                        // Unread count 0 means there is nothing to jump back to.
                        binding.llMessageUp.isVisible = false
                    }
                }

        }
    }

    /**
     * Bound to the looper of the thread that builds the activity. The !! throws if that thread has
     * no looper. All delayed scroll checks are posted here.
     */
    private val handler = Handler(Looper.myLooper()!!)
    private fun initMessage() {
        binding.recyclerMsg.apply {
            adapter = msgListAdapter
            // stackFromEnd keeps a short list pinned to the bottom, which matches chat order.
            layoutManager = CenterLayoutManager(context, OrientationHelper.VERTICAL, false).apply {
                stackFromEnd = true
            }
        }

        // Decides after each insert whether the view counts as being at the bottom. With
        // totalCount 10, insertCount 1 and last fully visible row 9, the sum 1 + 9 equals 10, so
        // row 10 gets a read sign and is scrolled into place.
        msgListAdapter.insetCallback = { totalCount, insertCount ->
            val curLastVisibleItemPosition =
                (binding.recyclerMsg.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()
                    ?: RecyclerView.NO_POSITION
            if (curLastVisibleItemPosition < 0) {
                userChatViewModel.clearRoomUnReadCount(sid)
                lastVisiblePosition = RecyclerView.NO_POSITION
                if (totalCount == 0 && insertCount > 0) {
                    lastVisiblePosition = insertCount - 1
                }
            } else {
                if (insertCount + curLastVisibleItemPosition == totalCount) {
                    lastVisiblePosition = totalCount
                    userChatViewModel.clearRoomUnReadCount(sid)
                    updateMessageStatus(totalCount)
                    (binding.recyclerMsg.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        totalCount,
                        0
                    )
                } else {
                    // The user is reading older rows: the marker only moves forward, the up button
                    // shows and the down button hides.
                    if (curLastVisibleItemPosition > lastVisiblePosition) {
                        lastVisiblePosition = curLastVisibleItemPosition
                    }
                    SLogger.d("显示未读")
                    binding.ivMessageDown.isVisible = false
                    binding.llMessageUp.isVisible = true
                }
            }
        }
        // A zero change duration makes notifyItemChanged from refreshSingleMessage redraw without
        // a cross-fade.
        binding.recyclerMsg.itemAnimator?.changeDuration = 0L
        if (binding.recyclerMsg.itemDecorationCount > 0) {
            // Remove from the end so the remaining indices stay valid
            for (i in binding.recyclerMsg.itemDecorationCount - 1 downTo 0) {
                binding.recyclerMsg.removeItemDecorationAt(i)
            }
        }
        // Tracks fling state and, after each scroll step, sends read signs and toggles the
        // floating buttons.
        binding.recyclerMsg.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isScrolling = false
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING,
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        isScrolling = true
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                SLogger.d("onScrolled")
                // Posted so positions are read after this scroll is laid out. Read signs go out
                // for lastVisiblePosition up to and including the new last row, e.g. 5 to 8
                // sends 5, 6, 7 and 8. An index of -1 finds no item and sends nothing.
                handler.post {
                    val curLastVisibleItemPosition =
                        (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                            ?: RecyclerView.NO_POSITION
                    SLogger.d("onScrollStateChanged: lastVisiblePosition:$lastVisiblePosition")
                    SLogger.d("onScrollStateChanged: curLastVisibleItemPosition:$curLastVisibleItemPosition")
                    SLogger.d(
                        "onScrollStateChanged: findFirstVisibleItemPosition:${
                            (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
                        }"
                    )
                    if (curLastVisibleItemPosition > lastVisiblePosition) {
                        for (i in lastVisiblePosition..curLastVisibleItemPosition) {
                            updateMessageStatus(i)
                        }
                        lastVisiblePosition = curLastVisibleItemPosition
                    } else {
                        // No new rows came into view. If the last visible row is also the final
                        // adapter row, the user has reached the end and the up button is hidden.
                        if (curLastVisibleItemPosition == lastVisiblePosition) {
                            if (curLastVisibleItemPosition == ((recyclerView.adapter?.itemCount
                                    ?: 0) - 1)
                            ) {
                                binding.llMessageUp.isVisible = false
                            }
                        }
                    }
                }
                // Checks the down button 50 ms later. With 100 items and last visible row 80, 100
                // - 80 = 20 > 15 shows it, unless the up button is visible. At the final row,
                // which also equals lastVisiblePosition, it is hidden.
                handler.postDelayed({
                    val curLastVisibleItemPosition =
                        (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                            ?: RecyclerView.NO_POSITION
                    if (((recyclerView.adapter?.itemCount ?: 0) - curLastVisibleItemPosition) > 15) {
                        if (binding.llMessageUp.visibility != View.VISIBLE) {
                            binding.ivMessageDown.isVisible = true
                        }
                    }
                    if (curLastVisibleItemPosition == lastVisiblePosition) {
                        if (curLastVisibleItemPosition == ((recyclerView.adapter?.itemCount
                                ?: 0) - 1)) {
                            binding.ivMessageDown.isVisible = false
                        }
                    }
                }, 50L)
            }
        })
    }

    /**
     * Sends a read sign for one row. An index outside the current list gives null and sends
     * nothing. Rows already flagged isSendReadSign, or whose realFId is the own uid, are skipped.
     * The sign carries the message uuid to targetId.
     */
    private fun updateMessageStatus(index: Int) {
        msgListAdapter.curList.getOrNull(index)?.takeIf {
            return@takeIf it.message.isSendReadSign != true && it.realFId != UserInfo.uid
        }?.let {
            IMCenter.instance.sendMessage(
                Message.obtainSignMessage(
                    selfUid,
                    targetId,
                    it.message.uuid,
                    null,
                    1
                )
            )
        }
    }

    /**
     * Jumps straight to the row first, so a long distance is not animated. Then, 50 ms later, it
     * asks CenterLayoutManager for a smooth scroll to the same index, using a fresh
     * RecyclerView.State.
     */
    private fun scrollCenterPosition(index: Int) {
        (binding.recyclerMsg.layoutManager as? CenterLayoutManager)?.scrollToPosition(index)
        handler.postDelayed({
            (binding.recyclerMsg.layoutManager as? CenterLayoutManager)?.smoothScrollToPosition(
                binding.recyclerMsg,
                RecyclerView.State(),
                index
            )
        }, 50L)
    }

    /**
     * The input is attached as a PIP_CHAR conversation from selfUid to targetId. Its collector
     * runs while the activity is at least CREATED and is restarted if the lifecycle drops below
     * that state and comes back.
     */
    private fun initInput() {
        binding.ocInput.attach(
            this@UserChatActivity, ConversationIdentifier(
                ConversationType.PIP_CHAR,
                selfUid,
                targetId
            ), null
        )
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                this@UserChatActivity.userChatInputCollector()
            }
        }
    }

    /**
     * Routes row clicks by view id. The content with action 1 plays audio, the edit view does
     * nothing, the quote jumps to the quoted message, and the left avatar runs
     * handleLeftAvatarClick in a coroutine.
     */
    override fun onChildViewClick(clickResId: Int, clickAction: Int?, data: UiMessage) {
        when (clickResId) {
            R.id.ll_child_content -> {
                if (clickAction == 1) {
                    userChatViewModel.playAudio(data)
                }
            }

            R.id.view_edit -> {
            }

            R.id.ll_ref -> {
                data.message.ref?.let { refMsgId ->
                    val findIndex = msgListAdapter.curList.indexOfLast {
                        it.messageId == refMsgId
                    }
                    if (findIndex >= 0) {
                        SLogger.d("onScrolled: findIndex:$findIndex")
                        scrollCenterPosition(findIndex)
                        // The 150 ms wait comes after the 50 ms smooth scroll has started. If the
                        // row is still not laid out, findViewByPosition returns null and no flick
                        // is shown.
                        handler.postDelayed({
                            val item = (binding.recyclerMsg.layoutManager)?.findViewByPosition(
                                findIndex
                            )
                            SLogger.d("onScrolled: :" + (item == null))
                            item?.let {
                                startFlick(it, findIndex)
                            }
                        }, 150L)
                    }
                }
            }

            R.id.iv_left_avatar -> {
                lifecycleScope.launch {
                    handleLeftAvatarClick(data, this@UserChatActivity)
                }
            }
        }
    }

    /**
     * Flags the row with isRefFakeing and asks the provider for this row's view type to draw its
     * shadow. It does nothing if the holder is not a ViewHolder or the provider is not a
     * BaseMessageItemProvider.
     */
    private fun startFlick(view: View, index: Int) {
        (binding.recyclerMsg.getChildViewHolder(view) as? ViewHolder)?.let { holder ->
            msgListAdapter.curList.getOrNull(index)?.let {
                it.isRefFakeing = true
                (msgListAdapter.providerManager.getProvider(msgListAdapter.getItemViewType(index)) as? BaseMessageItemProvider<UiMessage>)?.notifyShadow(
                    holder,
                    it
                )
            }
        }
    }

    /**
     * Returning true consumes the long click with no further action.
     */
    override fun onChildViewLongClick(clickAction: Int, data: UiMessage): Boolean {
        return true
    }

    /**
     * Only action 0, the image fetch, is handled. Any other action is ignored.
     */
    override fun asyncRequest(action: Int, data: UiMessage) {
        if (action == 0) {
            userChatViewModel.fetchImage(data)
        }
    }

    /**
     * Builds a dark bottom list whose order fixes the positions: 0 starts an audio call and 1
     * starts a video call. The id chosen is targetId when selfUid equals the own uid, otherwise
     * selfUid.
     */
    private fun openCallingDialog() {
        val list = listOf(
            "语音通话" to R.drawable.ic_calling_audio,
            "视频通话" to R.drawable.ic_calling_video
        )
        val popView = XPopup.Builder(this@UserChatActivity)
            .isDarkTheme(true)
            .let {
                it.asBottomList(
                    null,
                    list.map { it.first }.toTypedArray(),
                    list.map { it.second }.toIntArray(),
                    0,
                    { position, _ ->
                        val id =
                            if (selfUid == UserInfo.uid) {
                                targetId
                            } else {
                                selfUid
                            }
                        when (position) {
                            0 -> {
                                Call.createSelfCall(this@UserChatActivity, id, CallingType.AUDIO)
                            }

                            1 -> {
                                Call.createSelfCall(this@UserChatActivity, id, CallingType.VIDEO)

                            }

                            else -> {}
                        }

                    },
                    R.layout.layout_pop_take_pic,
                    R.layout.item_calling_type
                )
            }
        // rl_cancel comes from the custom layout_pop_take_pic layout, so cancelling has to be
        // wired by hand.
        val rlCancel = popView.findViewById<View>(R.id.rl_cancel)
        rlCancel.setOnClickListener {
            popView.dismiss()
        }
        popView.setBackgroundResource(R.drawable.shape_solid_fff_corner_topleft8dp_topright8dp)
        popView.show()
    }

    /**
     * Removes both listeners registered in initView, so IMCenter stops calling back into the
     * closed screen.
     */
    override fun onDestroy() {
        IMCenter.instance.sessionEventListeners.remove(sessionEventListener)
        IMCenter.instance.basicInfoUpdateEvent.remove(basicInfoUpdateEvent)
        super.onDestroy()
    }
}
