/*
 * Sends the file the user picked as a file message in the current conversation. attach stores the
 * panel and context, and onActivityResult handles only request code 100, building and sending the
 * message on an IO coroutine.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.func

import android.content.Context
import android.content.Intent
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.PanelExtension
import com.ixlevel.whochat.imkit.keyboard.util.KLogger
import com.ixlevel.whochat.imlib.model.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileFuncPlugin : IExtensionFunc {
    private var panelExtension: PanelExtension? = null
    var context: Context? = null

    override fun onClick(panelExtension: PanelExtension) {}
    override fun attach(panelExtension: PanelExtension) {
        this.panelExtension = panelExtension
        context = panelExtension.context
    }

    override fun detach() {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            if (data == null || context == null || panelExtension == null) {
                KLogger.d("FilePlugin", "error: context is null")
                return
            }
            val uri = data.data
            // Only the read and write grants on the returned intent are kept, because those are
            // the flags a persistable URI permission accepts.
            val takeFlags = data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            if (uri != null) {
                // Persisting the grant keeps the URI readable after this call returns, which the
                // background send still needs.
                context?.contentResolver?.takePersistableUriPermission(uri, takeFlags)
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val message =
                            Message.obtainFileMessage(panelExtension!!.conversationIdentifier.f, panelExtension!!.conversationIdentifier.t, uri)
                        IMCenter.getInstance().sendMessage(message)
                    } catch (e: Exception) {
                        KLogger.d("FilePlugin", "select file exception$e")
                    }
                }
            } else {
                KLogger.d("FilePlugin", "error: uri is null")
            }
        }
    }
}
