/*
 * Builds a report-flow selection screen in Compose. Step1Screen wraps a Scaffold that has
 * AppToolBar2 on top, showing vm.getTitle(type), and Step1Content as its body. Step1Content shows
 * vm.getDes(type), then a white rounded card filled by ClassifyList, then a tip link. ClassifyList
 * builds a row for each category, and each ReportItem passes its zero-based position to itemClick.
 * The tip link passes -1, so the caller must treat -1 apart from row positions.
 */
package com.ixlevel.whochat.ui.compose.report

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ixlevel.whochat.R

/**
 * The back and close callbacks only reach the toolbar. itemClick is passed down unchanged, so when
 * it is null both the rows and the tip link react to taps without any effect.
 */
@Composable
fun Step1Screen(
    type :Int,
    vm: ReportViewModel,
    showClose:Boolean = true,
    backClick: () -> Unit = {},
    closeClick: () -> Unit = {},
    itemClick: ((Int) -> Unit)? = null) {



    MaterialTheme {

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Red,

        ) {

            Scaffold(
                topBar = {
                    AppToolBar2(
                        vm.getTitle(type),
                        showClose,
                        backClick,
                        closeClick)},
                content = { paddingValues -> // 应用 TopAppBar 的内边距
                    Step1Content(
                        type,
                        vm = vm,
                        itemClick = itemClick,
                        paddingValues= paddingValues
                    )
                }
            )
        }

    }

}

@Composable
fun Step1Content(
    type: Int,
    vm: ReportViewModel,
    itemClick: ((Int) -> Unit)? = null,
    paddingValues: PaddingValues
) {
    // The Scaffold's paddingValues is applied before the background, so the grey fill starts below
    // the top bar instead of behind it.
    Column(Modifier
        .fillMaxSize()
        .padding(paddingValues)  // 支持TopAppbar导航条的空间
        .background(COLOR_F5F7FA)) {

        Text(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            text = vm.getDes(type), style = desTextStyle)

        Column(modifier = Modifier.fillMaxWidth().padding(16.dp).background(Color.White,
            RoundedCornerShape(8.dp)),
        ) {
            // A null itemClick becomes a no-op lambda here because ClassifyList and ReportItem
            // need a non-null callback.
            ClassifyList(type, vm, itemClick ?: {})
        }
        Text(
            modifier = Modifier.padding(top = 24.dp).align(Alignment.CenterHorizontally).clickable {
                // Rows report 0, 1, 2 and so on, so -1 can never collide with a row. For example,
                // three categories send 0 to 2 and the tip sends -1.
                if (itemClick != null) {
                    itemClick(-1)
                }
            },
            text = "举报须知",
            style = tipTextStyle
        )

    }
}

@Composable
fun ClassifyList(type:Int, vm: ReportViewModel,itemClick:(Int) -> Unit) {
    // Type 0 lists the top-level categories. Any other type lists the sub-categories of the item
    // chosen at step 1, found through step1Index.
    if (type == 0) {
        //step1
        vm.fetchClassifyData()
        // observeAsState yields null until classifyData holds a value, so no rows are drawn on the
        // first frames. When the data arrives, this composable recomposes and fills the list.
        val classify = vm.classifyData.observeAsState().value
        classify?.forEachIndexed { index, item ->
            ReportItem(item.classify, index, itemClick)
        }

    }
    else {
        //step2
        val sub = vm.getSubClassify(vm.step1Index)
        // The position reported by these rows is relative to the sub-list for step1Index, not to
        // the top-level list.
        sub.forEachIndexed { index, subClassify ->
            ReportItem(subClassify.classify, index, itemClick)
        }

    }

}
@Composable
fun PreStep1Screen(vm : ReportViewModel) {

}
@Composable
fun ReportItem(s: String, index: Int, itemClick: (Int) -> Unit) {

    // The clickable modifier covers the whole Column, so the divider area also triggers itemClick.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { itemClick(index) }) {

        Row {
            // weight(1f) gives the text all the width left over in the Row, which keeps the arrow
            // icon pinned to the right edge.
            Text(
                text = s,
                modifier = Modifier
                    .height(54.dp)
                    .padding(start = 12.dp, top = 16.dp, bottom = 16.dp)
                    .weight(1f),
                style = itemTextStyle
            )
            Icon(
                painter = painterResource(id = R.mipmap.icon_report_arrow),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 16.dp)
                    .width(16.dp)
                    .height(16.dp)
            )
        }

        // A divider is drawn under every row, including the last one in the card.
        Divider(
            modifier = Modifier
                .height(1.dp)
                .padding(start = 16.dp, end = 16.dp), color = COLOR_E6EBF0
        )

    }

}
