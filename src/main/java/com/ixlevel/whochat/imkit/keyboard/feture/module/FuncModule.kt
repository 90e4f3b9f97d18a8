/*
 * A function panel that holds IExtensionFunc plugins; right now that is a single FileFuncPlugin
 * tied to the file row. The constructor registers an activity-result launcher through the
 * PanelExtension's callerAttach, and AndroidX requires that registration before the caller reaches
 * STARTED. attach then passes the PanelExtension to every plugin. Clicking the row opens the
 * system document picker and calls the plugin stored in the row's tag. An OK result is forwarded
 * through onActivityResult to each plugin.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.module

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ixlevel.whochat.databinding.LayoutFuncModuleBinding
import com.ixlevel.whochat.imkit.keyboard.PanelExtension
import com.ixlevel.whochat.imkit.keyboard.feture.IPanelModule
import com.ixlevel.whochat.imkit.keyboard.feture.func.FileFuncPlugin
import com.ixlevel.whochat.imkit.keyboard.feture.func.IExtensionFunc

/**
 * 功能面板
 */
class FuncModule(context: Context, panelExtension: PanelExtension) : LinearLayout(context),
    IPanelModule, View.OnClickListener {

    private val binding = LayoutFuncModuleBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Plugins receive attach and onActivityResult calls in list order.
     */
    private val extensionPlugins = ArrayList<IExtensionFunc>()
    private var panelExtension: PanelExtension? = null
    private var fileLauncher : ActivityResultLauncher<Intent>? = null

    init {
        fileLauncher = panelExtension.callerAttach.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // 仅在成功返回时转发结果
            if (result.resultCode == Activity.RESULT_OK) {
                // Goes through this module's own onActivityResult, which passes the result on to
                // every plugin.
                onActivityResult(100, result.resultCode, result.data)
            }
        }
        initView()
    }

    override fun getView(): View = this

    private fun initView() {
        // 文件
        FileFuncPlugin().also {
            // The row's tag holds the plugin, so onClick finds it without looking it up.
            binding.llFile.tag = it
            extensionPlugins.add(it)
        }
        binding.llFile.setOnClickListener(this)
    }

    override fun attach(panelExtension: PanelExtension) {
        this.panelExtension = panelExtension
        extensionPlugins.forEach {
            it.attach(panelExtension)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        extensionPlugins.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPanelClick(panelExtension: PanelExtension) {

    }

    override fun dismiss() {
        resetAll()
    }

    override fun onClick(v: View?) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        fileLauncher?.launch(intent)
        (v?.tag as? IExtensionFunc)?.onClick(panelExtension!!)
    }

    private fun resetAll() {
    }
}
