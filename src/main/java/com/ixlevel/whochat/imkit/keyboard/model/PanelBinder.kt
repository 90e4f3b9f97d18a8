package com.ixlevel.whochat.imkit.keyboard.model

import android.view.View
import com.ixlevel.whochat.imkit.keyboard.Panel
import com.ixlevel.whochat.imkit.keyboard.feture.IPanelModule

/**
 * 面板绑定实体
 * @param panel 面板
 * @param panelView 面板根试图
 * @param iPanelModule 每个面板特定的功能类
 */
data class PanelBinder(
    val panel: Panel,
    val panelView: View,
    var iPanelModule: IPanelModule? = null
)
