package com.ixlevel.whochat.ui.compose.report

/**
 * Invoking this has no effect; the same instance is reused.
 */
internal object Step2ScreenEmptyClick3 : Function0<Unit> {
    override fun invoke() {}
}
