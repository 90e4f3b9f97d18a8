/*
 * Shows a popup for picking contacts, either to start a group chat or to add members to an
 * existing group. It hosts the contact navigation graph and shows a horizontal strip of the users
 * chosen so far. Selection state sits in a ShareContactViewModel taken from a global store map
 * keyed by that class, and the dialog reads its selectList and fills its defaultSelectIds.
 * initInnerView reads the arguments and builds the graph, strip and button, then calls
 * initObserver. initObserver resets the shared state and redraws the strip and button on each
 * selection change. The confirm button runs createGroup or addSessionMember, which call IMCenter,
 * toast on failure and dismiss either way.
 */
package com.ixlevel.whochat.imkit.contact.dialog

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import android.content.DialogInterface
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.network.dto.CreateGroupParam
import com.ixlevel.whochat.databinding.PopSelectContactBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.chat.messagelist.pop.BaseWindowDialog
import com.ixlevel.whochat.imkit.contact.SelectEvent
import com.ixlevel.whochat.imkit.contact.SelectUserAdapter
import com.ixlevel.whochat.imkit.contact.viewmodel.ShareContactViewModel
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.store.vm.ShareVMFactory
import com.ixlevel.whochat.store.vm.ShareVMStore
import com.ixlevel.whochat.store.vm.shareVMStores
import kotlinx.coroutines.launch

class SelectContactDialog : BaseWindowDialog() {

    /**
     * The two constants are the values dialogType takes from the "type" argument.
     */
    companion object {

        const val TAG = "SelectContactDialog"

        //创建会话
        const val DIALOG_CREATE_SESSION = "DIALOG_CREATE_SESSION"

        //添加成员
        const val DIALOG_ADD_MEMBER = "DIALOG_ADD_MEMBER"

    }

    lateinit var binding: PopSelectContactBinding

    //共享的ViewModel，按类型缓存在全局的store中
    internal val shareViewModel: ShareContactViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Reuses the store registered for this class or creates and registers one, so the view
        // model outlives this dialog; that is why its selection is cleared on open and on dismiss.
        val store = if (shareVMStores.containsKey(ShareContactViewModel::class.java)) {
            shareVMStores[ShareContactViewModel::class.java]!!
        } else {
            ShareVMStore().also {
                shareVMStores[ShareContactViewModel::class.java] = it
            }
        }
        store.bindLifecycleOwner(this)
        ViewModelProvider(store, ShareVMFactory()).get(ShareContactViewModel::class.java)
    }

    /**
     * Stays in create mode when no "type" argument is given.
     */
    var dialogType: String = DIALOG_CREATE_SESSION

    val selectUserAdapter = SelectUserAdapter()

    override fun getInnerLayout(): Int {
        return R.layout.pop_select_contact
    }

    /**
     * Group id for add mode; a non-group id given in create mode is moved to pipChatId instead.
     */
    private var gid: String? = null
    var pipChatId: String? = null
    @SuppressLint("WrongConstant")
    override fun initInnerView(innerView: View) {
        binding = PopSelectContactBinding.bind(innerView)

        toolbar.setTitle("创建群聊")

        arguments?.getString("type")?.let {
            dialogType = it
        }
        arguments?.getString("gid")?.let {
            gid = it
        }

        // Example: create mode with gid "abc" where IMsg.isGid is false makes pipChatId "abc" and
        // gid null, so createGroup adds that peer and initObserver loads no group members.
        if (!gid.isNullOrEmpty() && dialogType == DIALOG_CREATE_SESSION && !IMsg.isGid(gid!!)) {
            pipChatId = gid.toString()
            gid = null
        }


        // When the layout has no such view, findViewById gives null and the navigation setup is
        // skipped.
        val fragment = binding.root.findViewById<View>(R.id.fragment)
        fragment?.let {
            val navController = Navigation.findNavController(it)
            val childFragmentManager = navController.navInflater.inflate(R.navigation.contact_navigation)

            //设置启动页
            childFragmentManager.setStartDestination(R.id.contact_root_fragment_pop)

            // setGraph opens the start destination, the contact page, by itself.
            navController.setGraph(childFragmentManager, null)
        }

        //根据模式设置标题和按钮文字
        toolbar.setTitle(if (dialogType == DIALOG_CREATE_SESSION) "创建群聊" else "添加群成员")
        // The title set before the arguments were read is replaced here, and the button text
        // follows the same mode check.
        binding.tvCreate.text = if (dialogType == DIALOG_CREATE_SESSION) "创建" else "确定"


        binding.recyclerSelectUser.adapter = selectUserAdapter
        binding.recyclerSelectUser.apply {
            //移除所有的切割线
            if (itemDecorationCount > 0) {
                // Removing from the last index down keeps the remaining indices valid during the
                // loop.
                for (index in (itemDecorationCount - 1) downTo 0) {
                    removeItemDecorationAt(index)
                }
            }
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val itemPosition = parent.getChildAdapterPosition(view)
                    // Example: item 0 gets no left margin and every later item gets 8 dp, so
                    // spacing appears only between items.
                    val margin = if (itemPosition == 0) 0 else dp2px(requireContext(), 8)
                    outRect.apply {
                        top = 0
                        left = margin
                        right = 0
                        bottom = 0
                    }
                }
            })
        }


        // Tapping a user in the strip emits SelectEvent(false, uid, user) on userSelectEvent; emit
        // suspends, hence the coroutine.
        selectUserAdapter.setOnItemClickListener { adapter, _, position ->
            lifecycleScope.launch {
                // Clicks on a position outside the data are ignored.
                val selectUserInfo =
                    adapter.data.getOrNull(position) as? com.ixlevel.whochat.imlib.model.UserInfo
                        ?: return@launch
                shareViewModel.userSelectEvent.emit(
                    SelectEvent(false, selectUserInfo.uid, selectUserInfo)
                )
            }
        }
        binding.recyclerSelectUser.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        // Dispatches on the mode fixed in initInnerView.
        binding.tvCreate.setOnClickListener {
            if (dialogType == DIALOG_CREATE_SESSION) {
                createGroup()
            } else {
                addSessionMember()
            }
        }

        //监听选择的人
        initObserver()

    }

    override fun initObserver() {
        // Clears selection and default ids left in the shared view model, then seeds defaults: the
        // current user in create mode, or the existing group members in add mode.
        lifecycleScope.launch {
            shareViewModel.selectList.value.clear()
            shareViewModel.defaultSelectIds.clear()

            if (dialogType == DIALOG_CREATE_SESSION) {
                shareViewModel.defaultSelectIds.add(UserInfo.uid)
                return@launch
            }
            //获取会话信息,把同话人员加入到原列表中
            IMCenter.getInstance().sessionManager.getGroupInfoAsync(gid ?: return@launch)?.idList?.let {
                shareViewModel.defaultSelectIds.addAll(it)
            }


        }
        lifecycleScope.launch {
            // Collection runs only while STARTED and restarts on return, so the binding is touched
            // only while visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Create mode needs 2 chosen users, or 1 when pipChatId is set because the peer is
                // added later; add mode needs 1. Example: pipChatId empty and one user chosen
                // disables the button.
                shareViewModel.selectList.collect { list ->
                    if (dialogType == DIALOG_CREATE_SESSION) {
                        //选择人数不足时禁用创建按钮
                        if (list.size < (if (pipChatId
                                    .isNullOrEmpty()) 2 else 1)
                        ) {
                            binding.tvCreate.setBackgroundResource(R.drawable.shape_solid_666c3dd9_corner_4dp)
                            binding.tvCreate.isEnabled = false
                        } else {
                            binding.tvCreate.setBackgroundResource(R.drawable.shape_solid_6c3dd9_corner_4dp)
                            binding.tvCreate.isEnabled = true
                        }
                    } else {
                        if (list.isEmpty()) {
                            binding.tvCreate.setBackgroundResource(R.drawable.shape_solid_666c3dd9_corner_4dp)
                            binding.tvCreate.isEnabled = false
                        } else {
                            binding.tvCreate.setBackgroundResource(R.drawable.shape_solid_6c3dd9_corner_4dp)
                            binding.tvCreate.isEnabled = true
                        }
                    }
                    // Example: three chosen users show the count "(3)"; none shows no count.
                    binding.tvCurSelect.text =
                        "已选择" + if (list.isEmpty()) "" else "(${list.size})"
                    // The strip is refreshed by diffing against the new list.
                    selectUserAdapter.setDiffNewData(list)
                }
            }
        }
    }

    private fun createGroup() {
        // The button is disabled on an empty list, but this guard still stops an empty request.
        if (shareViewModel.selectList.value.isEmpty()) {
            return
        }

        lifecycleScope.launch {
            val loadingPopup = XPopup.Builder(requireContext())
                .asLoading("创建群组")
            loadingPopup.show()


            // Example: A and B chosen gives [A, B, self], and opening from a single chat with P
            // adds P: [A, B, self, P].
            val ids = this@SelectContactDialog.getSelectIds(true)

            //从单聊创建时，包含对方id
            if (!pipChatId.isNullOrEmpty()) ids.add(pipChatId!!)

            // Sends the ids with the configured spaceId, a null third field and the current user's
            // uid; a false result only shows a toast.
            if (!IMCenter.getInstance().createGroupSession(
                    CreateGroupParam(
                        ids,
                        IMConfig.instance.chatConfig.spaceId,
                        null,
                        UserInfo.uid
                    )
                )
            ) {
                Toast.makeText(requireContext(), "创建失败", Toast.LENGTH_SHORT).show()
            }
            loadingPopup.dismiss()
            // The dialog closes whether or not creation succeeded.
            this@SelectContactDialog.dismiss()
        }
    }

    private fun addSessionMember() {
        // Add mode needs both a selection and a group id.
        if (shareViewModel.selectList.value.isEmpty() || gid.isNullOrEmpty()) {
            return
        }

        lifecycleScope.launch {
            val loadingPopup = XPopup.Builder(requireContext())
                .asLoading("添加群成员")
            loadingPopup.show()

            // The current user is not appended here, unlike in createGroup.
            val ids = this@SelectContactDialog.getSelectIds(false)
            if (!IMCenter.getInstance().addSessionMembers(gid!!, ids)) {
                Toast.makeText(requireContext(), "添加失败", Toast.LENGTH_SHORT).show()
            }

            loadingPopup.dismiss()
            // The dialog closes whether or not adding succeeded.
            this@SelectContactDialog.dismiss()
        }
    }

    /**
     * Copies the uids into a new ArrayList, so appending the current user or the peer does not
     * touch selectList.
     */
    private fun getSelectIds(isAddSelf: Boolean = true): ArrayList<String> {
        return ArrayList(shareViewModel.selectList.value.map {
            it.uid
        }).apply {
            if (isAddSelf) add(UserInfo.uid)
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Empties the shared selection so the next dialog does not start with these users.
        shareViewModel.selectList.value.clear()
    }

}
