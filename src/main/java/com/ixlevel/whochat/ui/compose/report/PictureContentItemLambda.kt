/*
 * Renders list item i as a PictureItem, reading the picture and list size from shared state and
 * giving it a PictureContentRemoveLambda click handler.
 */
package com.ixlevel.whochat.ui.compose.report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class PictureContentItemLambda(
    private val data: State<List<ReportPictureData>>,
    private val takePickClick: () -> Unit,
    private val vm: ReportViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // i must lie within the current list.
        PictureItem(
            picture = data.value[i],
            index = i,
            size = data.value.size,
            itemClick = PictureContentRemoveLambda(takePickClick, vm),
        )
    }
}
