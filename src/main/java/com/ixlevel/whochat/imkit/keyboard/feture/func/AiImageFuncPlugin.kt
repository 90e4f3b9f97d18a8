/*
 * Lets the user attach one picked image to an AI chat message and send it with the typed text. A
 * picked image is shown in the panel's bottom container and uploaded in the background;
 * executeSend then builds a text or a photo AI message from the input and the upload result.
 * attach must run first, since it supplies the panel and context that every other method reads.
 * compressImageUrl, cloudImageUrl and uploading are the shared state, and clearImage resets both
 * paths, so a later send falls back to text only.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.func

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.ixlevel.whochat.R
import com.ixlevel.whochat.constant.CC
import com.ixlevel.whochat.data.network.response.AiChatBean
import com.ixlevel.whochat.databinding.ItemInputImageBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.PanelExtension
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.network.http.Status
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.chatbot.AIChatViewModel
import com.ixlevel.whochat.ui.activity.chatbot.AiChangeListener
import com.ixlevel.whochat.ui.activity.chatbot.AiManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import java.io.File

class AiImageFuncPlugin : IExtensionFunc {
    /**
     * Local path of the picked, compressed image; it also tells whether an upload result still
     * matches the current pick.
     */
    private var compressImageUrl: String? = null
    /**
     * Value returned by a successful upload; while it is null, executeSend sends plain text.
     */
    private var cloudImageUrl: Any? = null
    private var imageShowViewBinding: ItemInputImageBinding? = null
    /**
     * Set when an upload starts and cleared when it ends; executeSend asks for confirmation while
     * it is set.
     */
    private var uploading = false
    private val viewModel: AIChatViewModel by KoinJavaComponent.inject(AIChatViewModel::class.java)
    private var context: Context? = null
    private var panelExtension: PanelExtension? = null
    private val scope = MainScope()

    override fun attach(panelExtension: PanelExtension) {
        this.panelExtension = panelExtension
        context = panelExtension.context
        // The AI observer is registered only when the context is an AppCompatActivity, because it
        // is bound to that activity's lifecycle.
        val activity = this.context as? AppCompatActivity?
        activity?.let {
            AiManager.getInstance().registerAiObserver(activity.lifecycle, object : AiChangeListener {
                override fun onSelectAiChanged(aiChatBean: AiChatBean) {
                    // The picture button is enabled only when the newly selected AI supports image
                    // messages; the more button is disabled in every case.
                    val picImageView = panelExtension.findViewById<View>(R.id.iv_pic)
                    picImageView?.isEnabled = aiChatBean.hasImageMessageFunc()
                    val moreImageView = panelExtension.findViewById<View>(R.id.iv_more)
                    moreImageView?.isEnabled = false
                }
                override fun onAiChanged(isCurAi: Boolean, enable: Boolean) {
                }
            })
        }
    }

    override fun onClick(panelExtension: PanelExtension) {
    }

    /**
     * requestCode is not checked, so any OK result whose result bundle has a non-empty
     * compress_path starts an upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.getBundleExtra("result")
            bundle?.let {
                val compress = bundle.getString("compress_path")
                if (compress.isNullOrEmpty())
                    return

                // The flag and preview are set before the upload launches, so a send pressed
                // meanwhile already sees uploading as true.
                uploading = true
                compressImageUrl = compress
                setInitImage(compressImageUrl)
                imageShowViewBinding?.let {
                    it.loading.visibility = View.VISIBLE
                }
                scope.launch {
                    val response = File(compress).let {
                        viewModel.uploadAiImage(UserInfo.getUid(), it, AiManager.getSelectAi()?.id)
                    }
                    response?.let {
                        if (it.status === Status.SUCCESS) {
                            // If the user picked another image or cleared this one during the
                            // upload, compressImageUrl no longer equals compress and the result is
                            // dropped.
                            if (compressImageUrl == compress)
                                cloudImageUrl = it.data
                            imageShowViewBinding?.let {
                                it.loading.visibility = View.GONE
                            }
                            uploading = false
                        } else {
                            // On failure, data is read as the error text; a null or empty text
                            // shows no toast.
                            val message = it.data as CharSequence?
                            if (!message.isNullOrEmpty()) {
                                context?.let {
                                    Toast.makeText(
                                        it,
                                        message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            uploading = false
                            // A failed upload removes the preview, so the message can only go out
                            // as text.
                            clearImage()
                        }
                    }
                }
            }
        }
    }

    override fun detach() {
        clearImage()
    }

    /**
     * Inflates the preview once and reuses it afterwards; its close button discards the picked
     * image.
     */
    private fun checkShowView() {
        if (imageShowViewBinding == null)
            panelExtension?.let { ext ->
                ext.attachInfoBottomContainer?.let {
                    imageShowViewBinding = ItemInputImageBinding.inflate(
                        LayoutInflater.from(it.context),
                        it,
                        false
                    ).also { ni ->
                        ni.imgClose.setOnClickListener {
                            clearImage()
                        }
                    }
                }
            }
    }

    private fun setInitImage(path: String?) {
        panelExtension?.apply {
            attachInfoBottomContainer?.apply {
                // Clearing first is needed because the reused preview root may already be in this
                // container, and adding a view that still has a parent throws.
                removeAllViews()
                checkShowView()
                imageShowViewBinding?.let {
                    addView(it.root)
                    if (!path.isNullOrEmpty()) {
                        it.imgContainer.visibility = View.VISIBLE
                        Glide.with(it.root.context)
                            .load(path)
                            .into(it.ivChoosePic)
                    }
                }
            }
        }
    }

    fun clearImage() {
        compressImageUrl = null
        cloudImageUrl = null
        imageShowViewBinding?.imgContainer?.visibility = View.GONE
        panelExtension?.attachInfoBottomContainer?.removeAllViews()
    }

    val isUploading: Boolean
        get() = uploading

    fun executeSend() {
        panelExtension?.let {
            // The text is read when send is pressed, so a confirmed dialog sends what was typed at
            // that moment.
            val text = it.inputEdit.text.toString()
            // While an upload runs, the user must confirm; confirming drops the image through
            // detach and sends only the text, while cancelling does nothing.
            if (isUploading) {
                XPopup.Builder(it.context)
                    .asConfirm(
                        "",
                        "正在上传图片，如果继续发送，将清空图片，仅发送文本消息",
                        {
                            detach()
                            val message =
                                Message.obtainAiMessage(
                                    panelExtension!!.conversationIdentifier.f,
                                    text,
                                    AiManager.getSelectAi()!!,
                                    CC.TEXT.value
                                )
                            sendTextMessage(message)
                        },
                        {
                        }
                    )
                    .show()
            } else {
                // Example: with cloudImageUrl null this builds a TEXT message with no image paths;
                // after a finished upload it builds a PHOTO message carrying both the local and
                // the uploaded path.
                val onlyText = cloudImageUrl == null
                val message = Message.obtainAiMessage(
                    it.conversationIdentifier.f,
                    it.inputEdit.text.toString(),
                    AiManager.getSelectAi()!!,
                    if (onlyText) CC.TEXT.value else CC.PHOTO.value,
                    if (onlyText) null else compressImageUrl,
                    if (onlyText) null else cloudImageUrl?.toString()
                )
                sendMuteMessage(message, onlyText)
            }
        }
    }

    private fun sendMuteMessage(message: Message, onlyText: Boolean) {
        // Empty input is rejected only for text messages, so a photo can be sent with an empty
        // caption.
        if (onlyText && panelExtension!!.inputEdit.text.isNullOrEmpty()) {
            Toast.makeText(panelExtension!!.context, "暂不支持空消息发送", Toast.LENGTH_SHORT).show()
            return
        }
        IMCenter.getInstance().sendMessage(message)
        panelExtension!!.inputEdit.setText("")
        clearImage()
    }

    private fun sendTextMessage(message: Message) {
        // Empty input is always rejected here, since this path sends only text.
        if (panelExtension!!.inputEdit.text.isNullOrEmpty()) {
            Toast.makeText(panelExtension!!.context, "暂不支持空消息发送", Toast.LENGTH_SHORT).show()
            return
        }
        IMCenter.getInstance().sendMessage(message)
        panelExtension!!.inputEdit.setText("")
        clearImage()
    }
}
