/*
 * Builds the report-submission screen in Compose. A scaffold with a toolbar hosts a column that
 * shows the reason and sub-reason picked earlier, a horizontal row of evidence pictures, a
 * description field capped at 200 characters and a submit button. All state lives in a shared
 * ReportViewModel: classifyData with step1Index and step2Index selects the labels, pictures and
 * pictureCount drive the image row and its counter, text holds the description, and reportResult
 * toggles the completion dialog. Submitting runs checkDataValid first and calls vm.report() only
 * if it passes; the dialog then appears once reportResult becomes true.
 */
package com.ixlevel.whochat.ui.compose.report

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixlevel.whochat.R

/**
 * Entry composable for the screen; the toolbar gets the back and close callbacks, and the content
 * gets the scaffold's inner padding so it is not drawn under the toolbar.
 */
@Composable
fun Step2Screen(
    vm: ReportViewModel,
    backClick: () -> Unit = {},
    closeClick: () -> Unit = {},
    takePickClick: () -> Unit = {}
) {
    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            Scaffold(
                topBar = {
                    AppToolBar2("提交举报", true, backClick, closeClick)
                }, content = {
                    Step2Content(vm, it, takePickClick, closeClick)
                }
            )
        }
    }
}

/**
 * Precondition: classifyData must already hold a list, and step1Index and step2Index must be valid
 * for it and for its subClassify, since the reads below use !! and direct indexing and would throw
 * otherwise.
 */
@Composable
fun Step2Content(
    vm: ReportViewModel,
    paddingValues: PaddingValues,
    takePickClick: () -> Unit,
    closeClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(color = COLOR_F5F7FA)
    ) {
        // desText puts a red asterisk before the label, marking the section as required.
        desText("举报理由", Modifier.padding(start = 16.dp, top = 16.dp))
        Column(
            modifier = Modifier
                .padding(start = 12.dp, top = 16.dp, end = 12.dp)
                .background(color = Color.White, shape = RoundedCornerShape(4.dp))
        ) {
            Column {
                Row(
                    modifier = Modifier
                        .padding(start = 12.dp, end = 12.dp, top = 16.dp, bottom = 16.dp)
                ) {
                    Text(
                        text = "举报理由", modifier = Modifier.weight(1f), style = itemTextStyle
                    )
                    Text(
                        text = vm.classifyData.value!![vm.step1Index].classify,
                        modifier = Modifier.padding(start = 12.dp),
                        style = des2TextStyle
                    )
                }
                Divider(
                    modifier = Modifier
                        .height(1.dp)
                        .padding(start = 12.dp, end = 12.dp), color = COLOR_E6EBF0
                )
            }
            Row(
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp, top = 16.dp, bottom = 16.dp)
            ) {
                Text(
                    text = "具体原因", modifier = Modifier.weight(1f), style = itemTextStyle
                )
                // The sub-reason is looked up two levels deep, first by step1Index in the top list
                // and then by step2Index in that entry's subClassify.
                Text(
                    text = vm.classifyData.value!![vm.step1Index].subClassify[vm.step2Index].classify,
                    modifier = Modifier.padding(start = 12.dp),
                    style = des2TextStyle
                )
            }
        }
        // PictureDes shows the count header and PictureContent shows the tiles; both read the same
        // pictures LiveData.
        PictureDes(vm = vm)
        PictureContent(vm, takePickClick)
        Text(
            "举报描述（选填）", modifier = Modifier.padding(start = 16.dp, top = 24.dp),
            style = desTextStyle
        )
        Box(
            modifier = Modifier
                .padding(12.dp)
                .background(color = Color.White, shape = RoundedCornerShape(4.dp))
                .height(104.dp)
                .fillMaxWidth()
        ) {
            // Starts as an empty string until the LiveData emits, so the counter below reads 0/200
            // on first show.
            val text by vm.text.observeAsState("")
            // An edit that would push the length past 200 is dropped whole and the field keeps its
            // old text; e.g. pasting 10 characters into 195 gives 205, so a toast is shown and the
            // text stays at 195.
            NoUnderlineTextField(
                value = text, onValueChange = {
                    if (it.length <= 200) {
                        // The new text is set on the LiveData right away on the main thread,
                        // and the field shows it once the observed state updates.
                        vm.text.value = it
                    } else {
                        ToastUtils.showLong("字数超出限制");
                    }
                }, modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.White)
                    .padding(12.dp), textStyle = itemTextStyle
            )
            // Overlaid in the bottom-end corner of the fixed 104dp box, on top of the field, and
            // recomputed from the observed text, e.g. 37/200.
            Text(
                text = "${text.length}/200",
                modifier = Modifier
                    .padding(end = 12.dp, bottom = 12.dp)
                    .align(Alignment.BottomEnd),
                style = desTextStyle
            )
        }
        Row(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxSize()
        ) {
            // clickable comes after background and sizing, so the whole 48dp purple area reacts to
            // taps, not just the label.
            Box(
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .height(48.dp)
                    .fillMaxSize()
                    .background(COLOR_895BF1, RoundedCornerShape(4.dp))
                    .align(Alignment.Bottom)
                    .clickable {
                        if (checkDataValid(vm)) {
                            vm.report()
                        }
                    },
            ) {
                Text(
                    "提交举报",
                    modifier = Modifier.align(alignment = Alignment.Center),
                    style = buttonTextStyle
                )
            }
        }
        // Called on every composition of the content; it draws nothing until reportResult is true.
        showComleteDialog(vm, closeClick)

    }
}

/**
 * A plain function, not a composable: it reads the current pictures value directly, so pictures
 * must be non-null when submit is tapped. A one-entry list counts as no evidence; e.g. [add tile]
 * shows a toast and returns false, while [photo, add tile] returns true.
 */
fun checkDataValid(vm: ReportViewModel): Boolean {
    val pictures = vm.pictures.value!!
    if (pictures.size == 1) {
        ToastUtils.showLong("请选择图片证据")
        return false;
    }
    // The description is optional, so an empty one does not block submission.

    return true;
}

/**
 * Observes reportResult with false as the start value. Dismissing by back press or an outside tap
 * posts false, which LiveData delivers on the main thread later and which then removes the dialog.
 */
@Composable
fun showComleteDialog(vm: ReportViewModel, closeClick: () -> Unit) {
    val show by vm.reportResult.observeAsState(false)
    if (show) {
        // usePlatformDefaultWidth = false lets the Surface below span the window width minus its
        // own 48dp side margins, instead of the platform's default dialog width.
        Dialog(
            onDismissRequest = {
                vm.reportResult.postValue(false)
            },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Padding order matters: the first padding makes the 48dp outer margin, the background
            // paints the white rounded card inside it, and the last padding insets the content by
            // 16dp.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 48.dp, end = 48.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(16.dp)
            ) {
                completeDialogContent(vm, closeClick)
            }
        }
    }
}

/**
 * Shown once the report has gone through; the button clears the form and closes the screen.
 */
@Composable
fun completeDialogContent(vm: ReportViewModel, closeClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("举报成功", style = toolbarTextStyle)
        Text(
            "感谢你的举报，我们会尽快核实处理",
            modifier = Modifier.padding(top = 12.dp),
            style = desTextStyle
        )
        // The click handler is built from vm and closeClick by ShowComleteDialogAction each time
        // this content composes.
        Box(
            modifier = Modifier
                .padding(top = 24.dp)
                .height(40.dp)
                .fillMaxWidth()
                .background(COLOR_895BF1, RoundedCornerShape(4.dp))
                .clickable(onClick = ShowComleteDialogAction(vm, closeClick))
        ) {
            Text(
                "知道了",
                modifier = Modifier.align(alignment = Alignment.Center),
                style = buttonTextStyle
            )
        }
    }
}

@Composable
fun PictureContent(vm: ReportViewModel, takePickClick: () -> Unit) {
    // Until pictures has a value, the row shows a single type-0 entry, which PictureItem draws as
    // the add tile.
    val data by vm.pictures.observeAsState(arrayListOf(ReportPictureData(0, "")))
    LazyRow(modifier = Modifier.padding(top = 12.dp)) {
        // Each item gets its index and the whole list, so PictureItem can tell the first and last
        // tile apart for edge padding.
        items(data.size) {
            PictureContentItem(it, data, takePickClick, vm)
        }
    }
}

/**
 * One tile of the picture row; the remove handler takes -1 as a tap on the add tile.
 */
@Composable
fun PictureContentItem(
    index: Int,
    data: List<ReportPictureData>,
    takePickClick: () -> Unit,
    vm: ReportViewModel
) {
    PictureItem(data[index], index, data.size, PictureContentRemoveLambda(takePickClick, vm))
}

@Composable
fun PictureDes(vm: ReportViewModel) {
    // Starts at 1 until pictureCount emits.
    val count by vm.pictureCount.observeAsState(1)
    // Read without subscribing, so this header recomposes on pictureCount changes or when its
    // caller recomposes, not on a pictures change alone.
    val list = vm.pictures.value!!
    // When the last entry is the add tile (type 0), it is left out of the count; e.g. count 3 with
    // a trailing add tile shows 2/9, and count 3 ending in a photo shows 3/9.
    desText(
        "图片证据（${if (list[list.size - 1].type == 0) count - 1 else count}/9）",
        Modifier.padding(start = 16.dp, top = 24.dp)
    )
}

/**
 * Wraps BasicTextField, which draws no underline or container, so only the text, and an optional
 * placeholder, appear.
 */
@Composable
fun NoUnderlineTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle,
    placeholder: (@Composable () -> Unit)? = null
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        decorationBox = { innerTextField ->
            if (placeholder != null) {
                // The placeholder is drawn after the inner text in the same Box, so it is stacked
                // above it.
                Box(
                    modifier = Modifier.wrapContentSize()
                ) {
                    innerTextField() // 显示用户输入的文本
                    placeholder() // 显示占位符
                }
            } else {
                innerTextField() // 只显示文本框
            }
        }
    )
}

/**
 * Draws one 112dp square tile: type 0 gets a centred add icon, and any other type gets the photo
 * cropped to fill the tile with a close icon in its top-end corner.
 */
@Composable
fun PictureItem(
    picture: ReportPictureData,
    index: Int,
    size: Int,
    itemClick: (index: Int) -> Unit
) {
    // Only the outer tiles get the 16dp edge gap; with size 3, index 0 gets 16/0, index 1 gets 4/0
    // and index 2 gets 4/16, and with size 1 the single tile gets 16 on both sides.
    val start = if (index == 0) 16.dp else 4.dp
    val end = if (index == size - 1) 16.dp else 0.dp
    Box(
        modifier = Modifier
            .padding(start = start, end = end)
            .width(112.dp)
            .height(112.dp)
            .background(Color.Transparent, shape = RoundedCornerShape(4.dp))
    ) {
        // The add tile reports -1 rather than its position, so the callback can tell it apart from
        // a photo tile.
        if (picture.type == 0) {
            Image(
                painter = painterResource(R.mipmap.icon_take_picture),
                contentDescription = "",
                modifier = Modifier
                    .width(32.dp)
                    .height(32.dp)
                    .align(Alignment.Center)
                    .clickable {
                        itemClick(-1)
                    })
        } else {
            // Decoded from the file path each time this tile composes.
            val bitmap: Bitmap = ImageUtils.getBitmap(picture.path);
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "",
                modifier = Modifier
                    .width(112.dp)
                    .height(112.dp),
                contentScale = ContentScale.Crop
            )
            // The close icon reports the tile's own index through itemClick; the padding before
            // the size insets it 4dp from the corner.
            Icon(painter = painterResource(R.mipmap.icon_white_close), contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .width(24.dp)
                    .height(24.dp)
                    .padding(end = 4.dp)
                    .clickable { itemClick(index) })
        }
    }
}

/**
 * Renders a red asterisk, centred vertically against the label even though the Row aligns to the
 * top, and then the label in desTextStyle.
 */
@Composable
fun desText(text: String, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "*",
            modifier = Modifier.align(Alignment.CenterVertically),
            style = TextStyle(color = COLOR_F53F4A, fontSize = 14.sp)
        )
        Text(
            text, modifier = Modifier.padding(start = 4.dp),
            style = desTextStyle
        )
    }
}

@Composable
fun PreStep2Screen() {

}
