/*
 * A press-and-hold voice panel for the chat keyboard that either records an audio message or turns
 * speech into text in the input field. Pressing the voice area checks the record permission, then
 * doVoiceGranted starts the recorder or the ASR plugin according to curMode, and releasing stops
 * the same engine. RecordCallback drives the duration label and shows send and cancel once a long
 * enough recording ends. RecognizerCallback writes recognised words after a snapshot of the
 * existing input. attach supplies panelExtension and inputEdit, which sending and text insertion
 * use, and dismiss or a panel click runs resetAll to return to the idle view.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.module

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ixlevel.whochat.R
import com.ixlevel.whochat.databinding.LayoutVoiceModuleBinding
import com.ixlevel.whochat.imkit.keyboard.PanelExtension
import com.ixlevel.whochat.imkit.keyboard.feture.IPanelModule
import com.ixlevel.whochat.imkit.keyboard.feture.asr.IAsrPlugin
import com.ixlevel.whochat.imkit.keyboard.feture.media.MediaRecorderManager
import com.ixlevel.whochat.imkit.keyboard.iml.RecognizerCallback
import com.ixlevel.whochat.imkit.keyboard.iml.RecordCallback
import com.ixlevel.whochat.imkit.keyboard.model.ConversationType
import com.ixlevel.whochat.imkit.keyboard.util.KLogger
import com.ixlevel.whochat.imkit.keyboard.util.pauseMusic
import com.ixlevel.whochat.imkit.keyboard.view.LongPressLayout
import com.ixlevel.whochat.utils.OCPermissionUtils
import kotlin.properties.Delegates
import pub.devrel.easypermissions.AppSettingsDialog

class VoiceModule @JvmOverloads constructor(
    context: Context,
    panelExtension: PanelExtension,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IPanelModule {
    /**
     * maxVolume and defaultDuration are exposed as JVM static fields; the support_* codes are
     * matched against the voiceMode XML attribute and decide which mode tabs showModeSelector
     * shows.
     */
    companion object {
        @kotlin.jvm.JvmField
        val maxVolume = 11

        @kotlin.jvm.JvmField
        val defaultDuration = "00:00"
        private const val support_asr = "1"           //只语音模式识别
        private const val support_voice = "2"         //只支持语音，不识别
        private const val support_all = "3"            //都支持

    }

    /**
     * 语音模式
     */
    enum class VoiceMode(val value: String) {
        /**
         * These values use the same codes as support_asr and support_voice.
         */
        MODE_ASR("1"),    //语音识别
        MODE_VOICE("2")    //语音消息
    }

    private lateinit var binding: LayoutVoiceModuleBinding
    private var asrPlugin: IAsrPlugin? = null  //语音识别插件
    /**
     * Read from XML in init, but resetMode overwrites it for the NONE, AI_CHAT and PIP_CHAR
     * conversation types; any other type keeps the previous value.
     */
    private var supportMode = support_all  //默认都支持
    private var inputEdit: EditText? = null
    private var panelExtension: PanelExtension? = null

    //当前语音按钮模式
    private var curMode = VoiceMode.MODE_VOICE
    /**
     * Input text captured when recognition starts; recognised words are appended after it, and it
     * is written back on error or when cancelling in ASR mode.
     */
    private var originInput = ""

    /**
     * 语音请求录音权限结果
     */
    private val voiceLauncher =
        panelExtension.callerAttach.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            val ret = map.all { it.value }
            //没有同意授权
            if (!ret) {
                // Any denied entry in the result map leads to the app settings dialog; when the
                // context is not an AppCompatActivity the cast yields null and no dialog appears.
                val activity = context as? AppCompatActivity
                activity?.let {
                    AppSettingsDialog.Builder(it).build().show()
                }
            } else {
                // Map.all is true for an empty map, so an empty result also goes down this path.
                doVoiceGranted()
            }

        }

    /**
     * Initialisers and init blocks run in source order, so binding is inflated here before the
     * callbacks below touch it; a missing voiceMode attribute falls back to support_all.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PanelExtension)
        supportMode = typedArray.getString(R.styleable.PanelExtension_voiceMode) ?: support_all
        typedArray.recycle()
        binding = LayoutVoiceModuleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    //显示多少时间
    var duration: String by Delegates.observable(defaultDuration) { _, old, new ->
        if (old != new) {
            // The observer only logs and updates the label when the text actually changes, so
            // identical ticks from onRecording do nothing.
            KLogger.d("duration: ${new}")
            binding.tvCurDuration.text = new
        }
    }

    //音量
    var volume: Int by Delegates.observable(0) { _, _, new ->
        KLogger.d("volume: ${new}")
    }

    /**
     * audio record callback
     */
    private val recordCallback = object : RecordCallback {
        // Recording has begun: the running duration replaces the press hint.
        override fun onStart() {
            binding.tvCurDuration.isVisible = true
            binding.tvPressSpeechHint.isGone = true

        }

        override fun onStop(recordDur: Long, durStr: String) {
            //取消录制或录制结束
            if (recordDur < 1000) {
                // Recordings under 1000 ms are treated as too short; for example 800 ms restores
                // the mode tabs, hides send and cancel and shows a toast, while 1500 ms hides the
                // tabs, shows send and cancel and fixes the label to the final durStr.
                showModeSelector()
                binding.tvSend.isGone = true
                binding.tvCancel.isGone = true
                binding.tvPressSpeechHint.isVisible = true
                binding.tvCurDuration.isGone = true
                Toast.makeText(context, context.resources.getString(R.string.RECORD_AUDIO_TIME_SHORT), Toast.LENGTH_LONG).show()
            } else {
                hideModeSelector()
                binding.tvCancel.visibility = visibility
                binding.tvSend.visibility = visibility
                // Volume is zeroed once a kept recording ends.
                volume = 0
                duration = durStr
            }
        }

        override fun onRecording(db: Int, dur: String) {
            volume = db
            duration = dur
        }

    }
    private val asrCallback = object : RecognizerCallback {
        override fun onPartial(word: String) {
            // Each partial result replaces the whole field rather than adding to it, so earlier
            // partials do not pile up; with originInput "Hi " and partial "how" the field reads
            // "Hi how...".
            if (word.isNotEmpty()) {
                var input = "$originInput$word..."
                inputEdit?.setText(input)
                inputEdit?.setSelection(input.length)
            }
        }

        // The final result drops the trailing dots and moves the cursor to the end.
        override fun onResult(word: String) {
            if (word.isNotEmpty()) {
                var input = "$originInput$word"
                inputEdit?.setText(input)
                inputEdit?.setSelection(input.length)
            }
        }

        override fun onStart() {
            // Taken at start so later partial, final, error and cancel handling can rebuild or
            // restore the field from it.
            originInput = inputEdit?.text?.toString() ?: ""
            binding.tvPressSpeechHint.isGone = true

        }

        override fun onEnd() {
            // edit is true when the field still equals the snapshot, meaning nothing was
            // recognised; send and cancel then stay hidden, the mode tabs return and a toast is
            // shown.
            val edit = originInput == "${inputEdit?.text}"
            binding.tvSend.isGone = edit
            binding.tvCancel.isGone = edit
            binding.tvPressSpeechHint.isVisible = true
            if (edit) { //无消息则展示模式切换
                showModeSelector()
                Toast.makeText(context, "未识别出信息", Toast.LENGTH_SHORT).show()
            } else { //有识别消息则隐藏模式切换
                hideModeSelector()
            }
        }

        override fun onError(e: Int) {
            // An error discards any partial text by restoring the snapshot.
            inputEdit?.setText(originInput)
        }
    }

    //录制语音操作封装
    private val record = MediaRecorderManager(recordCallback)


    /**
     * This block runs after recordCallback, asrCallback and record are initialised, which
     * initAsrPlugin needs to register asrCallback.
     */
    init {
        initView()
    }

    private fun initView() {
        showModeSelector()
        initAsrPlugin()
        // ASR/语音模式切换
        binding.tvModeAsr.setOnClickListener { updateMode(VoiceMode.MODE_ASR) }
        binding.tvModeAudio.setOnClickListener { updateMode(VoiceMode.MODE_VOICE) }
        // ASR mode hands off through asrSend; voice mode sends the recorded file path with the
        // duration label text, and does nothing while the recorder has no path.
        binding.tvSend.setOnClickListener {
            when (curMode) {
                VoiceMode.MODE_ASR -> {
                    panelExtension?.asrSend()
                    dismiss()
                }

                VoiceMode.MODE_VOICE -> {
                    record.recordFilePath?.let {
                        panelExtension?.voiceSend(it, binding.tvCurDuration.text?.toString() ?: "")
                        binding.tvPressSpeechHint.isVisible = true
                        binding.tvCurDuration.isGone = true
                        binding.tvCancel.isGone = true
                        binding.tvSend.isGone = true
                        dismiss()
                    }
                }
            }
        }
        // Returns the panel to idle; ASR mode reverts the field to the snapshot and voice mode
        // calls stopRecord.
        binding.tvCancel.setOnClickListener {
            binding.tvCurDuration.isGone = true
            binding.tvPressSpeechHint.isVisible = true
            binding.tvSend.isGone = true
            binding.tvCancel.isGone = true
            showModeSelector()
            when(curMode){
                VoiceMode.MODE_ASR -> {
                    inputEdit?.setText(originInput)
                }
                VoiceMode.MODE_VOICE -> {
                    record.stopRecord()
                }
            }

        }

        //按住说话
        binding.rlVoice.setPressListener(object : LongPressLayout.PressListener {
            override fun onStartPress() {
                //长按，申请权限
                val list = OCPermissionUtils.checkPermission(OCPermissionUtils.RECORD_PERMISSION)
                // A non-empty list means permissions are missing; they are requested and capture
                // does not start on this press.
                if (list.isNotEmpty()) {
                    OCPermissionUtils.requestPermission(context as AppCompatActivity, list)
                } else {
                    doVoiceGranted()
                }

            }

            override fun onPressing() {

            }

            override fun onEndPress(pressDuration: Long, isFromUser: Boolean) {
                // Release stops whichever engine curMode currently names.
                when (curMode) {
                    VoiceMode.MODE_ASR -> {
                        asrPlugin?.stop()
                    }
                    VoiceMode.MODE_VOICE -> {
                        record.stopRecord()
                    }

                }
            }

        })


    }

    /**
     * 录音权限允许的回调
     */
    private fun doVoiceGranted() {
        // Shared by the direct press path and the permission result: pauses music, hides the tabs
        // and the send and cancel buttons, then starts capture for curMode.
        context.pauseMusic() //暂停后台音乐
        hideModeSelector()
        binding.tvCancel.isGone = true
        binding.tvSend.isGone = true
        //启动录制
        when (curMode) {
            VoiceMode.MODE_ASR -> {
                asrPlugin?.start()
            }

            VoiceMode.MODE_VOICE -> {
                record.startRecord()
            }

            else -> {}
        }

    }

    /**
     * 初始化ASR语音识别引擎
     */
    private fun initAsrPlugin() {
        // asrPlugin is nullable, so every later ASR call goes through ?. and does nothing while it
        // is null.
        asrPlugin = IAsrPlugin.selectAsr()
        asrPlugin?.init(context)
        asrPlugin?.registerAsrCallback(asrCallback)
    }

    /**
     * Stores the mode and keeps exactly one of the two tabs selected.
     */
    private fun updateMode(mode: VoiceMode) {
        curMode = mode
        when (mode) {
            VoiceMode.MODE_ASR -> {
                binding.tvModeAudio.isSelected = false
                binding.tvModeAsr.isSelected = true
            }
            VoiceMode.MODE_VOICE -> {
                binding.tvModeAudio.isSelected = true
                binding.tvModeAsr.isSelected = false
            }
        }
    }


    private fun showModeSelector() {
        // A supportMode outside the three codes matches no branch and leaves tab visibility
        // unchanged.
        when (supportMode) {
            support_asr -> {
                binding.tvModeAsr.isVisible = true
                binding.tvModeAudio.isGone = true
            }
            support_voice -> {
                binding.tvModeAsr.isGone = true
                binding.tvModeAudio.isVisible = true
            }
            support_all -> {
                binding.tvModeAsr.isVisible = true
                binding.tvModeAudio.isVisible = true
            }
        }
    }

    private fun hideModeSelector() {
        binding.tvModeAsr.isGone = true
        binding.tvModeAudio.isGone = true
    }

    /**
     * resetMode must run before showModeSelector because it can change supportMode; for an AI_CHAT
     * conversation only the ASR tab is shown and it is selected.
     */
    override fun attach(panelExtension: PanelExtension) {
        this.panelExtension = panelExtension
        inputEdit = panelExtension.inputEdit
        resetMode()
        showModeSelector()
        updateMode(curMode)
    }

    // 输入对象改变重置模式
    private fun resetMode() {
        // With no extension or a null type the else branch keeps the current mode settings.
        when (panelExtension?.conversationIdentifier?.type) {
            ConversationType.NONE -> {
                supportMode = support_all
                curMode = VoiceMode.MODE_VOICE
            }
            ConversationType.AI_CHAT -> {
                supportMode = support_asr
                curMode = VoiceMode.MODE_ASR
            }
            ConversationType.PIP_CHAR -> {
                supportMode = support_all
                curMode = VoiceMode.MODE_VOICE
            }
            else -> {}
        }
    }


    override fun getView(): View {
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onPanelClick(panelExtension: PanelExtension) {
        // Clears focus from the input before returning the panel to its idle state.
        inputEdit?.clearFocus()
        resetAll()
    }

    override fun dismiss() {
        resetAll()
    }

    /**
     * Same mode refresh as attach, plus hiding send, cancel and the duration label and clearing
     * its text; it does not itself stop the recorder or the ASR plugin.
     */
    private fun resetAll() {
        resetMode()
        showModeSelector()
        updateMode(curMode)
        binding.tvSend.isGone = true
        binding.tvCancel.isGone = true
        binding.tvCurDuration.text = ""
        binding.tvPressSpeechHint.isVisible = true
        binding.tvCurDuration.isGone = true
    }


}
