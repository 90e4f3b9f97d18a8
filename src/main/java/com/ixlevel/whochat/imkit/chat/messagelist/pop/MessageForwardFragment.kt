/*
 * Lets the user pick chats to forward messages to, inside a window dialog. Contact screens in an
 * embedded navigation host send pick and unpick events through a shared view model's event flow,
 * and chips in the selected row send unpicks the same way. The observer in initObserver applies
 * each event to the activity-scoped view model. Its selection flow then redraws the chips, the
 * count label and the enabled state of the create button. Tapping create hands the messages and
 * that view model to a ForwardDialog.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevel.whochat.R
import com.ixlevel.whochat.databinding.DialogMessageForwardBinding
import com.ixlevel.whochat.imkit.contact.SelectEvent
import com.ixlevel.whochat.imkit.contact.model.UiContact
import com.ixlevel.whochat.imkit.contact.viewmodel.ShareContactViewModel
import com.ixlevel.whochat.imkit.model.SelectModel
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.model.UserInfo
import com.ixlevel.whochat.imlib.util.clickFlow
import com.ixlevel.whochat.imlib.util.throttleFirst
import com.ixlevel.whochat.store.vm.ShareVMFactory
import com.ixlevel.whochat.store.vm.ShareVMStore
import com.ixlevel.whochat.store.vm.shareVMStores
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The constructor argument defaults to null, so an instance built with no arguments relies on the
 * messages already stored in the activity view model.
 */
class MessageForwardFragment(private val forwardMessages: List<Message>? = null) : BaseWindowDialog() {
    private lateinit var binding: DialogMessageForwardBinding

    // Shared across screens through the global store, bound to this fragment's lifecycle
    private val shareViewModel: ShareContactViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val store: ShareVMStore
        // The first access registers a new store under this class, and later accesses from any
        // screen reuse it. As a result, the provider hands every one of them the same
        // ShareContactViewModel.
        if (shareVMStores.containsKey(ShareContactViewModel::class.java)) {
            store = shareVMStores[ShareContactViewModel::class.java]!!
        } else {
            store = ShareVMStore()
            shareVMStores[ShareContactViewModel::class.java] = store
        }
        store.bindLifecycleOwner(this)
        ViewModelProvider(store, ShareVMFactory()).get(ShareContactViewModel::class.java)
    }
    /**
     * Activity-scoped, so the selection outlives this dialog and is visible to ForwardDialog; it
     * is reset in onDismiss unless the activity is being recreated.
     */
    private val viewmodel: MessageForwardViewModel by activityViewModels()

    private val selectUserAdapter = SelectModelAdapter()

    override fun getInnerLayout(): Int {
        return R.layout.dialog_message_forward
    }

    override fun initInnerView(innerView: View) {
        binding = DialogMessageForwardBinding.bind(innerView)
        // A null argument leaves whatever list the activity view model already holds.
        forwardMessages?.let { viewmodel.forwardMessages = it }
        this@MessageForwardFragment.toolbar.setTitle("选择对话")

        (binding.root.findViewById<View>(R.id.fragment))?.let { navHostFragment ->
            val navController = Navigation.findNavController(navHostFragment)
            val navGraph = navController.navInflater.inflate(R.navigation.contact_navigation)
            // The start destination is changed before setGraph, so the inner host opens on the
            // forward root screen instead of the graph's default.
            navGraph.setStartDestination(R.id.message_forward_root_fragment)
            navController.setGraph(navGraph, null)
        }

        initSearch()

        binding.recyclerSelectUser.adapter = selectUserAdapter
        binding.recyclerSelectUser.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Tapping a chip only emits an unpick event (isSelect false) into the shared flow, and the
        // observer in initObserver removes it. Chip taps and contact-list taps therefore reach the
        // selection by the same path.
        selectUserAdapter.setOnItemClickListener { adapter, _, position ->
            lifecycleScope.launch {
                val contactMember = (adapter.data.getOrNull(position) as? SelectModel)?.data as? UserInfo
                contactMember?.let { contact ->
                    shareViewModel.userSelectEvent.emit(SelectEvent(false, contact.uid, contact))
                }
            }
        }

        // Taps are throttled with a 500 window before they reach executeForward.
        binding.tvCreate.clickFlow().throttleFirst(500)
            .onEach {
                executeForward()
            }
            .launchIn(lifecycleScope)
    }

    override fun initObserver() {
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so events are applied only
            // while the dialog is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareViewModel.userSelectEvent.collect {
                    viewmodel.updateSelect(isSelect = it.isSelect, userInfo = it.data)
                    // The user list and the select-status list are updated together for every
                    // event.
                    viewmodel.updateSelectStatus(it.isSelect, SelectModel(it.data.uid, it.data))
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewmodel.selectSessionFlow.collect {
                    selectUserAdapter.setDiffNewData(it)
                    // With no selection the label reads just "已选择". With 3 chats it reads
                    // "已选择(3)", and the create button stays disabled until at least one chat is
                    // picked.
                    binding.tvCurSelect.text = "已选择${if (it.isEmpty()) "" else "(${it.size})"}"
                    binding.tvCreate.isEnabled = it.isNotEmpty()
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // A successful pop of the inner back stack only goes back one screen. When nothing is
        // popped or the host is absent, the dialog is dismissed instead. The press is reported as
        // handled in both cases.
        return if (binding.root.findViewById<View>(R.id.fragment)?.let { navHostFragment ->
                Navigation.findNavController(navHostFragment)?.popBackStack()
            } != true) {
            dismiss()
            true
        } else {
            true
        }
    }

    private fun initSearch() {
        binding.rlEditClear.visibility = View.GONE
        binding.etSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.etSearch.text?.toString().run {
                    // Empty text hides the clear button. Any other text shows the button and runs
                    // a search.
                    if (isNullOrEmpty()) {
                        binding.rlEditClear.visibility = View.GONE
                    } else {
                        binding.rlEditClear.visibility = View.VISIBLE
                        searchUser(this@run)
                    }
                }
            }

        })
        binding.rlEditClear.setOnClickListener {
            // Clearing the text fires afterTextChanged again, which hides the clear button.
            binding.etSearch.setText("")
            binding.etSearch.clearFocus()
        }
    }

    private fun executeForward() {
        // A picker the fragment manager rebuilt after a recreation takes the messages from the
        // activity's view model.
        (forwardMessages ?: viewmodel.forwardMessages).run {
            // With no messages, nothing is shown.
            if (isNullOrEmpty()) {
                return@run
            }
            // showNow adds the dialog at once under this dialog's child manager, and it shares
            // this view model's selection.
            ForwardDialog(viewmodel, this).showNow(childFragmentManager, "ForwardDialog")
        }
    }


    private fun searchUser(name: String): List<UiContact>? {
        // User search is not implemented yet
        return null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The activity-scoped selection would otherwise still be there the next time this dialog
        // opens. A recreation also comes here, and keeps it.
        if (activity?.isChangingConfigurations != true) viewmodel.clearAll()
    }
}
