/*
 * A chat input bar that inflates its own layout, publishes the text box's focus changes on a
 * shared flow and leaves typed-text sending to an InputController. attach must run before the bar
 * is usable. It stores the caller, the conversation and the send listener, and registers five
 * buttons with PanelModuleManager, all sharing one panel container. It also enables buttons and
 * sets the hint by conversation type. Voice sends go through the listener when one is set,
 * otherwise straight to IMCenter, and activity results are passed on to each registered panel
 * module.
 */
package com.ixlevel.whochat.imkit.keyboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultCaller

import com.ixlevel.whochat.databinding.PanelExtensionViewBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.chat.utils.SessionNameFormat
import com.ixlevel.whochat.imkit.keyboard.feture.input.InputController
import com.ixlevel.whochat.imkit.keyboard.iml.KeyboardSendClickListener
import com.ixlevel.whochat.imkit.keyboard.iml.LifeCallback
import com.ixlevel.whochat.imkit.keyboard.model.ConversationIdentifier
import com.ixlevel.whochat.imkit.keyboard.model.ConversationType
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.util.viewScope
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.chatbot.AiManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

class PanelExtension @JvmOverloads constructor(
    context: Context, val attrRes: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrRes, defStyleAttr), LifeCallback {
    //核心panel管理类
    private var panelModuleManager: PanelModuleManager = PanelModuleManager(this)

    /**
     * Placeholder of type NONE built from the current uid. The setter is private, so only attach
     * replaces it.
     */
    var conversationIdentifier: ConversationIdentifier =
        ConversationIdentifier(ConversationType.NONE, UserInfo.uid, UserInfo.uid)
        private set

    /**
     * Reading this before attach throws UninitializedPropertyAccessException.
     */
    lateinit var callerAttach: ActivityResultCaller
    /**
     * Has no replay or buffer, so a focus change emitted while nobody collects is dropped.
     */
    var fouceChangeFlow = MutableSharedFlow<Boolean>()
    /**
     * Inflating with attachToParent true adds the layout's views directly into this LinearLayout.
     */
    private val binding: PanelExtensionViewBinding =
        PanelExtensionViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var inputController: InputController? = null
    private var sendClickListener: KeyboardSendClickListener? = null

    /**
     * Runs after the property initializers above, so binding and panelModuleManager already exist
     * when initView touches them.
     */
    init {
        initView()
    }

    private fun initView() {
        binding.etChatInput.setOnFocusChangeListener { _, hasFocus ->
            viewScope.launch {
                fouceChangeFlow.emit(hasFocus)
            }
        }
        inputController = InputController(this, panelModuleManager)
        // These buttons stay disabled until attach enables some of them by conversation type.
        // attach never touches ivCase.
        binding.ivEmoji.isEnabled = false
        binding.ivEdit.isEnabled = false
        binding.ivCase.isEnabled = false
    }

    fun attach(
        callerAttach: ActivityResultCaller,
        identifier: ConversationIdentifier,
        clickListener: KeyboardSendClickListener?
    ) {
        this.callerAttach = callerAttach
        this.conversationIdentifier = identifier
        this.sendClickListener = clickListener
        // clickListener may be null; it is passed on unchanged.
        inputController?.registerSendListener(clickListener)
        panelModuleManager.apply {
            registerBinder(binding.ivAudio, Panel.AUDIO, binding.flPanel)
            registerBinder(binding.ivPic, Panel.PIC, binding.flPanel)
            registerBinder(binding.ivEmoji, Panel.EMOJI, binding.flPanel)
            registerBinder(binding.ivEdit, Panel.EDIT, binding.flPanel)
            registerBinder(binding.ivMore, Panel.MORE, binding.flPanel)
        }
        // Types other than PIP_CHAR and AI_CHAT keep the defaults set in initView.
        when (identifier.type) {
            ConversationType.PIP_CHAR -> {
                binding.ivEmoji.isEnabled = true
                if (identifier.isGroup()) {
                    binding.ivEdit.isEnabled = true
                    viewScope.launch {
                        // The lookup runs in viewScope, and the hint is written back on
                        // Dispatchers.Main because it touches the view.
                        val info = IMCenter.getInstance().sessionManager.getGroupInfoAsync(identifier.t)
                        withContext(Dispatchers.Main) {
                            // Uses the group name if there is one, else a default name built from
                            // idList, else an empty string after the prefix.
                            binding.etChatInput.hint =
                                getHint("发送给 " + (info?.name ?: (info?.idList?.let { SessionNameFormat.ids2DefaultName(it) } ?: "")))
                        }
                    }
                } else {
                    binding.ivEdit.isEnabled = false
                    viewScope.launch {
                        val info = IMCenter.getInstance().userManager.getUserInfoAsync(identifier.t)
                        withContext(Dispatchers.Main) {
                            binding.etChatInput.hint = getHint("发送给 " + (info?.name ?: info?.phone ?: ""))
                        }
                    }
                }
            }
            ConversationType.AI_CHAT -> {
                binding.etChatInput.hint = "有问题尽管问我..."
                binding.ivEdit.isEnabled = false
                // With no selected AI, selectAi is null and the picture button is disabled.
                binding.ivPic.isEnabled = AiManager.selectAi?.hasImageMessageFunc() ?: false
                binding.ivMore.isEnabled = false
            }
            else -> {}
        }
    }

    /**
     * Shortens long hints. A 20-character hint keeps its first 17 characters plus "...", and a
     * hint of 17 or fewer is returned unchanged.
     */
    private fun getHint(hint: String): String {
        var hint1 = hint
        if (hint1.length > 17) {
            hint1 = hint1.substring(0, 17) + "..."
        }

        return hint1
    }

    val inputEdit: EditText get() = binding.etChatInput

    val attachInfoBottomContainer: FrameLayout
        get() = binding.flAttachInfoBottomContainer

    val attachReplayContainer: FrameLayout
        get() = binding.flAttachInfoTopContainer

    /**
     * Throws ClassCastException if the view was inflated with a non-Activity context.
     */
    val activity get() = context as Activity

    /**
     * Sends whatever is in the input through InputController, the same path as the send button.
     */
    fun asrSend() {
        inputController?.executeSend()
    }
    /**
     * A registered listener takes priority; without one, a voice message is built from the
     * conversation and sent through IMCenter.
     */
    fun voiceSend(voicePath: String, dur: String) {
        if (sendClickListener != null) {
            sendClickListener?.sendRecord(voicePath, dur)
        } else {
            IMCenter.getInstance().sendMessage(
                Message.obtainVoiceMessage(
                    conversationIdentifier.f,
                    conversationIdentifier.t,
                    voicePath, dur
                )
            )
        }
    }

    /**
     * The LifeCallback hooks do nothing here; only onActivityResult has work.
     */
    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {
    }

    override fun onStart() {

    }

    /**
     * Every registered binder gets the result, and binders without a module are skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        panelModuleManager.getPanelBinders().forEach { binder ->
            binder.iPanelModule?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
