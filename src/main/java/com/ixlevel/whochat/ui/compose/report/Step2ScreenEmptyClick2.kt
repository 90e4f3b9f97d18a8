package com.ixlevel.whochat.ui.compose.report

/**
 * A no-op handler, shared as a single object instance.
 */
internal object Step2ScreenEmptyClick2 : Function0<Unit> {
    override fun invoke() {}
}
