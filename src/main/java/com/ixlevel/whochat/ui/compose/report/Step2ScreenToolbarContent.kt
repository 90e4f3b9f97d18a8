/*
 * Draws the step-two toolbar with AppToolBar2, using a fixed title, a visible close button and the
 * given back and close callbacks.
 */
package com.ixlevel.whochat.ui.compose.report

import androidx.compose.runtime.Composable

class Step2ScreenToolbarContent(
    private val backClick: () -> Unit,
    private val closeClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        AppToolBar2(
            title = "提交举报",
            showClose = true,
            backClick = backClick,
            closeClick = closeClick,
        )
    }
}
