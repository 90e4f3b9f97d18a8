/*
 * Connects the image entry of the chat keyboard panel to a camera screen and to an image plugin
 * chosen by conversation type. attach picks the plugin, and onPanelClick checks camera
 * permissions, then either starts CameraActivity through a launcher registered at construction or
 * requests the missing permissions. Successful camera results are forwarded to the plugin, and
 * dismiss detaches it.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.module

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.ixlevel.whochat.imkit.activity.CameraActivity
import com.ixlevel.whochat.imkit.keyboard.PanelExtension
import com.ixlevel.whochat.imkit.keyboard.feture.IPanelModule
import com.ixlevel.whochat.imkit.keyboard.feture.func.AiImageFuncPlugin
import com.ixlevel.whochat.imkit.keyboard.feture.func.ChatImageFuncPlugin
import com.ixlevel.whochat.imkit.keyboard.feture.func.IExtensionFunc
import com.ixlevel.whochat.imkit.keyboard.model.ConversationType
import com.ixlevel.whochat.utils.OCPermissionUtils

class ImageModule(val context: Context, val panelExtension: PanelExtension) : IPanelModule {
    private var imagePlugin: IExtensionFunc? = null
    /**
     * Registered during construction because the Activity Result API only accepts registrations
     * before the caller is started.
     */
    private var picLauncher: ActivityResultLauncher<Intent>? = panelExtension.callerAttach.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK reaches the plugin, and the request code is always 0 because the
            // launcher replaces request codes.
            onActivityResult(0, it.resultCode, it.data)
        }
    }

    override fun attach(panelExtension: PanelExtension) {
        // Any other conversation type leaves imagePlugin null, so the plugin calls below do
        // nothing.
        when(panelExtension.conversationIdentifier.type) {
            ConversationType.AI_CHAT -> {
                imagePlugin = AiImageFuncPlugin()
            }
            ConversationType.PIP_CHAR -> {
                imagePlugin = ChatImageFuncPlugin()
            }
            else -> {}
        }
        imagePlugin?.attach(panelExtension)
    }

    override fun onPanelClick(panelExtension: PanelExtension) {
        // An empty list is treated as all permissions granted.
        val permissionList = OCPermissionUtils.checkPermission(OCPermissionUtils.TAKE_PICTURE_PERMISSION)
        if (permissionList.isEmpty()) {
            val intent = Intent(context, CameraActivity::class.java)
            picLauncher?.launch(intent)
        } else {
            // Throws if context is not an AppCompatActivity, and the camera is not opened after a
            // grant until the next tap.
            OCPermissionUtils.requestPermission(context as AppCompatActivity, permissionList)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        imagePlugin?.onActivityResult(requestCode, resultCode, data)
    }

    override fun dismiss() {
        imagePlugin?.detach()
    }

    override fun getView(): View? = null

    fun executeSend() {
        (imagePlugin as? AiImageFuncPlugin)?.executeSend()
    }

    val uploadUri: Array<String>?
        get() = null
}
