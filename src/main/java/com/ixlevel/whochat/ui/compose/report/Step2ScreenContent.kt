/*
 * Lays out the second report step as a Scaffold: the toolbar gets the back and close callbacks,
 * and the body gets the view model, picker and close callbacks plus the padding.
 */
package com.ixlevel.whochat.ui.compose.report

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

class Step2ScreenContent(
    private val backClick: () -> Unit,
    private val closeClick: () -> Unit,
    private val vm: ReportViewModel,
    private val takePickClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Scaffold(
            topBar = { Step2ScreenToolbarContent(backClick, closeClick)() },
            content = { Step2ScreenBody(vm, takePickClick, closeClick)(it) }
        )
    }
}
