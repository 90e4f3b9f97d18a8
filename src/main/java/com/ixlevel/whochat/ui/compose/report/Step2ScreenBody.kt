/*
 * Composable wrapper that passes the view model, picker and close callbacks, and the padding it
 * receives, on to Step2Content.
 */
package com.ixlevel.whochat.ui.compose.report

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

class Step2ScreenBody(
    private val vm: ReportViewModel,
    private val takePickClick: () -> Unit,
    private val closeClick: () -> Unit,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The padding comes from the Scaffold content slot in Step2ScreenContent, so the body can
        // sit clear of the toolbar.
        Step2Content(
            vm = vm,
            paddingValues = paddingValues,
            takePickClick = takePickClick,
            closeClick = closeClick
        )
    }
}
