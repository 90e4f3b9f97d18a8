/*
 * Shows a confirmation dialog for forwarding messages to sessions picked elsewhere, with a
 * five-column grid of the picked sessions, a preview of the first message and a send button. The
 * selection comes from the shared view model's flow, which the observer pushes into the grid and
 * the button label while the dialog is started. Confirming sends each message to each selected
 * session, then closes this dialog and its parent if that is a dialog fragment.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.ixlevel.whochat.databinding.LayoutForwardDialogBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.widget.decoration.GridSpaceItemDecoration
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.store.UserInfo
import kotlinx.coroutines.launch

class ForwardDialog constructor(
    viewModel: MessageForwardViewModel? = null,
    forwardMessages:List<Message>? = null
) : BaseDialogFragment<LayoutForwardDialogBinding>(LayoutForwardDialogBinding::inflate) {

    // After the activity is recreated, the fragment manager rebuilds this dialog with no arguments;
    // it then takes both from the activity's view model, which the forward picker shares.
    val viewModel: MessageForwardViewModel by lazy { viewModel ?: ViewModelProvider(requireActivity())[MessageForwardViewModel::class.java] }
    /**
     * Falls back from the constructor list to the view model's list and then to an empty list, so
     * with nothing to forward, confirm sends nothing but still closes.
     */
    val forwardMessages: List<Message> by lazy { forwardMessages ?: this.viewModel.forwardMessages.orEmpty() }

    //适配器
    private val adapter = SelectModelAdapter()

    override fun initView() {

        // The cancel and send buttons are the only ways to close the dialog, because back presses
        // and outside taps are disabled.
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }


        //分割线
        binding.recyclerview.addItemDecoration(
            GridSpaceItemDecoration(
                spanCount = 5,
                dp2px(requireContext(), 16),
                dp2px(requireContext(), 18)
            )
        )
        //布局管理器
        binding.recyclerview.layoutManager = GridLayoutManager(requireContext(), 5)

        //适配器
        binding.recyclerview.adapter = adapter
        //adapter事件
        adapter.setOnItemClickListener { adapter, view, pos ->
            when (val item = adapter.data.getOrNull(pos)) {
                is MessagePopFunc -> {
                }
            }
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            // Messages are sent session by session, so two sessions and three messages give six
            // sends, each built from the current user's uid and the session id.
            viewModel?.selectSessionFlow?.value?.forEach { select ->
                forwardMessages.forEach {
                    IMCenter.getInstance().sendMessage(Message.obtainForwardMessage(UserInfo.uid, select.id, it))
                }
            }
            dismiss()
            (parentFragment as? DialogFragment)?.dismiss()
        }
        // Only the first message is previewed, and an empty list shows a blank line.
        binding.tvMessage.text = forwardMessages.firstOrNull()?.describe?:""
    }

    override fun initObserver() {
        // The collection pauses below STARTED and restarts from the flow's current value when the
        // dialog is started again.
        viewModel?.viewModelScope?.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED){
                viewModel.selectSessionFlow.collect{ select ->
                    adapter.setList(select)
                    // The label shows the count, for example "发送(3)" for three selected sessions.
                    if(select.isNotEmpty()){
                        binding.tvConfirm.text = "发送(${select.size})"
                    }else{
                        binding.tvConfirm.text = "发送"
                    }
                }
            }
        }
    }
}
