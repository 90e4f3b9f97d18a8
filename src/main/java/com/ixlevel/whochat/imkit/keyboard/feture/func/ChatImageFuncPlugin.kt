/*
 * Sends an image message as soon as the picker returns a compressed file that still exists on
 * disk. The conversation fields come from the panel stored by attach, so attach must run before
 * any result arrives.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.func

import android.app.Activity
import android.content.Intent
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.PanelExtension
import com.ixlevel.whochat.imlib.model.Message
import java.io.File

class ChatImageFuncPlugin : IExtensionFunc {
    private var panelExtension: PanelExtension? = null

    override fun attach(panelExtension: PanelExtension) {
        this.panelExtension = panelExtension
    }

    override fun onClick(panelExtension: PanelExtension) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.getBundleExtra("result")
            bundle?.let {
                val compress = bundle.getString("compress_path")
                // A missing or empty path, or a file that no longer exists, ends the call with no
                // message and no feedback.
                if (!compress.isNullOrEmpty()) {
                    val uri = File(compress)
                    if (uri.exists()) {
                        val message = Message.obtainImageMessage(
                            panelExtension!!.conversationIdentifier.f,
                            panelExtension!!.conversationIdentifier.t,
                            uri.absolutePath
                        )
                        IMCenter.getInstance().sendMessage(message)
                    }
                }
            }
        }
    }

    override fun detach() {

    }

}
