/*
 * Posts false to reportResult, resets the view model, then runs closeClick.
 */
package com.ixlevel.whochat.ui.compose.report

class ShowComleteDialogAction(
    private val vm: ReportViewModel,
    private val closeClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        vm.reportResult.postValue(false)
        vm.resetData()
        closeClick()
    }
}
