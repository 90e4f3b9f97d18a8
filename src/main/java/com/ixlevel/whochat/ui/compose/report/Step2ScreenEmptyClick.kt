/*
 * Singleton no-op callback: invoking it does nothing.
 */
package com.ixlevel.whochat.ui.compose.report

internal object Step2ScreenEmptyClick : Function0<Unit> {
    override fun invoke() {}
}
