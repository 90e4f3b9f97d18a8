package com.ixlevel.whochat.ui.compose.report

class PictureContentRemoveLambda(
    private val takePickClick: () -> Unit,
    private val vm: ReportViewModel,
) : Function1<Int, Unit> {
    override fun invoke(i: Int) {
        // Index -1 stands for the add-picture slot
        if (i == -1) {
            takePickClick()
        } else {
            // Throws if pictures has no value yet.
            val ps = vm.pictures.value!!.toMutableList()
            ps.removeAt(i)
            // Append an empty placeholder when eight entries remain and none is trailing
            if (ps.size == 8 && ps.last() != ReportPictureData(0, "")) {
                // Index 8 is the end here, restoring nine entries.
                ps.add(8, ReportPictureData(0, ""))
            }
            vm.pictures.postValue(ps)
        }
    }
}
