/*
 * Shows a bottom-anchored, nearly full-height window where the user picks contacts and forwards a
 * message to them. Picks arrive as events from a ShareContactViewModel that other screens can
 * share, are copied into the activity's MessageForwardViewModel, and its selected-session flow
 * then drives the horizontal strip of picks, the count label and the enabled state of the create
 * button. Tapping that button opens a ForwardDialog built on the same MessageForwardViewModel. The
 * contact navigation graph hosted in the fragment container starts at the forward root
 * destination.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.data.network.response.ContactMemberData
import com.ixlevel.whochat.databinding.DialogMessageForwardBinding
import com.ixlevel.whochat.imkit.contact.model.UiContact
import com.ixlevel.whochat.imkit.contact.viewmodel.ShareContactViewModel
import com.ixlevel.whochat.imkit.keyboard.util.getScreenHeight2
import com.ixlevel.whochat.imkit.keyboard.util.getStatusBarHeight
import com.ixlevel.whochat.imkit.model.SelectModel
import com.ixlevel.whochat.imlib.util.clickFlow
import com.ixlevel.whochat.imlib.util.throttleFirst
import com.ixlevel.whochat.store.vm.ShareVMFactory
import com.ixlevel.whochat.store.vm.ShareVMStore
import com.ixlevel.whochat.store.vm.shareVMStores
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DialogTestActivity : BaseBindingActivity<DialogMessageForwardBinding>(DialogMessageForwardBinding::inflate) {
    /**
     * searchUser filters this list, and while it is null the filter returns null.
     */
    private var memberList:List<UiContact>? = null
    // Shared across screens: one store per view model class, bound to this activity's lifecycle
    private val shareViewModel: ShareContactViewModel by lazy {
        val store: ShareVMStore
        // If another screen has already registered a store for this class, that same store is
        // reused, so both screens get one ShareContactViewModel instance.
        if (shareVMStores.containsKey(ShareContactViewModel::class.java)) {
            store = shareVMStores[ShareContactViewModel::class.java]!!
        } else {
            store = ShareVMStore()
            shareVMStores[ShareContactViewModel::class.java] = store
        }
        // Runs once per activity instance, since the delegate is lazy.
        store.bindLifecycleOwner(this)
        ViewModelProvider(store, ShareVMFactory()).get(ShareContactViewModel::class.java)
    }
    private val viewmodel: MessageForwardViewModel by viewModels()
    private val selectUserAdapter = SelectModelAdapter()
    var activityAttrs: WindowManager.LayoutParams = WindowManager.LayoutParams()

    override fun onStart() {
        super.onStart()
        // When there is no window, lp is null and the attributes are left alone.
        val lp = window?.apply {
            //设置dialog在界面底部
            setBackgroundDrawableResource(android.R.color.transparent)
            decorView.setPadding(0, 0, 0, 0)
        }?.attributes?.also {
            it.gravity = Gravity.BOTTOM
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The TypedArray is recycled right after the read. If the theme lacks actionBarSize,
            // the status bar height is used instead.
            val array = obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
            val actionBarHeight = array.getDimension(0, getStatusBarHeight(this).toFloat())
            array.recycle()
            // For example, a 2340 px screen with a 168 px action bar gives a height of 2172 px.
            it.height = getScreenHeight2(this) - actionBarHeight.toInt()
            // The dim flag is set, but with an amount of 0 the content behind is not visibly
            // darkened.
            it.dimAmount = 0f
            it.flags = it.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            it.windowAnimations = R.style.dialogAnimBottom
        }
        if (lp != null) {
            // Writing the attributes back is what makes the window apply the changes.
            window?.attributes = lp
        }
    }

    override fun initView() {
        binding.root.findViewById<View>(R.id.fragment)?.also { view ->
            val navController = Navigation.findNavController(view)
            val navGraph =
                navController.navInflater.inflate(R.navigation.contact_navigation)
            // Overrides the graph's declared start so that this host opens on the forward root.
            navGraph.setStartDestination(R.id.message_forward_root_fragment)
            navController.setGraph(navGraph, null)
        }
        initSearch()
        binding.recyclerSelectUser.adapter = selectUserAdapter
        binding.recyclerSelectUser.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        selectUserAdapter.setOnItemClickListener { adapter, _, position ->
            lifecycleScope.launch {
                adapter.data.getOrNull(position)?.let {
                    if (it is ContactMemberData){
                    }
                }
            }
        }
        binding.tvCreate.clickFlow().throttleFirst(500).onEach {
            executeForward()
        }.launchIn(lifecycleScope)
    }

    /**
     * repeatOnLifecycle stops both collectors below when the activity drops under STARTED and
     * restarts them when it is started again.
     */
    override fun initObserver() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareViewModel.userSelectEvent.collect {
                    // Both updates get the same isSelect flag, and the second keys the entry by
                    // the user's uid.
                    viewmodel.updateSelect(isSelect = it.isSelect, userInfo = it.data)
                    viewmodel.updateSelectStatus(it.isSelect, SelectModel(it.data.uid, it.data))
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewmodel.selectSessionFlow.collect {
                    selectUserAdapter.setDiffNewData(it)
                    // The count appears only when something is selected, for example 3 gives
                    // "已选择(3)" and 0 gives "已选择".
                    binding.tvCurSelect.text = "已选择${if (it.isNotEmpty()) "(${it.size})" else ""}"
                    // A disabled view receives no clicks, so the forward dialog cannot be opened
                    // while nothing is selected.
                    binding.tvCreate.isEnabled = it.isNotEmpty()
                    shareViewModel.selectList
                }
            }
        }
    }

    private fun initSearch() {
        // Starts hidden to match the initially empty field.
        binding.rlEditClear.visibility = View.GONE
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {   }

            override fun afterTextChanged(s: Editable) {
                val key = binding.etSearch.text?.toString()
                if (key.isNullOrEmpty()) {
                    binding.rlEditClear.visibility = View.GONE
                } else {
                    binding.rlEditClear.visibility = View.VISIBLE
                    searchUser(key)
                }
            }
        })
        binding.rlEditClear.setOnClickListener {
            // Setting empty text triggers afterTextChanged, which hides the clear button again.
            binding.etSearch.setText("")
            binding.etSearch.clearFocus()
        }
    }

    /**
     * The match is a case-sensitive substring test, and members whose name is null never match.
     */
    private fun searchUser(name:String) = memberList?.filter { it.user.name?.contains(name) == true }

    private fun executeForward(){
        // showNow commits the transaction immediately. The dialog gets this activity's view model,
        // so it sees the current selection.
        ForwardDialog(viewmodel, arrayListOf()).showNow(supportFragmentManager, "ForwardDialog")
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
