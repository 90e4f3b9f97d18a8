/*
 * Defines shared colors and text styles, a centered top app bar built from them, and a suspending
 * helper that decodes an image file into a Bitmap. AppToolBar2 passes taps to the caller's
 * backClick and closeClick lambdas, which do nothing by default. The close button is added only
 * when showClose is true. PreViewAppToolBar declares two preview configurations around an empty
 * MaterialTheme.
 */
package com.ixlevel.whochat.ui.compose.report

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each name repeats the RGB hex of its color, and every value uses full alpha 0xFF.
 */
val COLOR_1A1A1A = Color(0xFF1A1A1A)
val COLOR_6F7780 = Color(0xFF6F7780)
val COLOR_F5F7FA = Color(0xFFF5F7FA)
val COLOR_E6EBF0 = Color(0xFFE6EBF0)
val COLOR_6C3DD9 = Color(0xFF6C3DD9)
val COLOR_F53F4A = Color(0xFFF53F4A)
val COLOR_99A0A8 = Color(0xFF99A0A8)
val COLOR_895BF1 = Color(0xFF895BF1)
val COLOR_000000 = Color(0xFF000000)
val COLOR_3C4247 = Color(0xFF3C4247)
val COLOR_F1ECFC = Color(0xFFF1ECFC)



// Text Styles
val toolbarTextStyle = TextStyle(
    color = COLOR_1A1A1A,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold
)
val desTextStyle = TextStyle(
    color = COLOR_6F7780,
    fontSize = 14.sp
)

val itemTextStyle = TextStyle(
    color = COLOR_1A1A1A,
    fontSize = 16.sp
)

val tipTextStyle = TextStyle(
    color = COLOR_6C3DD9,
    fontSize = 14.sp
)

/**
 * Uses a lighter gray and a larger size than desTextStyle.
 */
val des2TextStyle = TextStyle(
    color = COLOR_99A0A8,
    fontSize = 16.sp
)

/**
 * The text is white, so it needs a non-white background behind it to be visible.
 */
val buttonTextStyle = TextStyle(
    color = Color.White,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold
)
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppToolBar2(
    title: String,
    showClose: Boolean = true,
    backClick: () -> Unit = {},
    closeClick: () -> Unit = {}
) {
    // The title's white background covers only the text bounds, not the whole bar.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title,
                modifier = Modifier.background(Color.White),
                style = toolbarTextStyle
            )
        },
        navigationIcon = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The button shows the back icon. The 16dp start padding sits outside the 24dp
                // width, so the area is 40dp wide and 24dp tall.
                IconButton(
                    onClick = {
                        backClick()
                    },
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .width(24.dp)
                        .height(24.dp)
                ) { ComposableSingletonsCompomentKt.backIcon() }
                // When showClose is false, the Row holds only the back button.
                if(showClose) {
                    // Height is applied before the start padding and width after it, so this
                    // button also takes 40dp by 24dp. Its explicit CenterVertically keeps it in
                    // line with the back button even though the Row aligns to the top.
                    IconButton(
                        onClick = {
                            closeClick()
                        },
                        modifier = Modifier
                            .align(alignment = Alignment.CenterVertically)
                            .height(24.dp)
                            .padding(start = 16.dp,)
                            .width(24.dp)
                    ) { ComposableSingletonsCompomentKt.closeIcon() }
                }
            }
        }
    )
}

/**
 * Reading and decoding the file runs on the IO dispatcher so the calling thread is not blocked by
 * disk access. Null when the file is missing or can't be decoded.
 */
suspend fun getBitmapImageFromPath(path: String): Bitmap?{
    // withContext suspends until decoding finishes and returns the block's value, which may be
    // null.
    return withContext(Dispatchers.IO) {
        // absolutePath resolves a relative path against the process working directory.
        return@withContext BitmapFactory.decodeFile(File(path).absolutePath)
    }
}

@Composable
@Preview("Preview light theme (device)", device = Devices.PIXEL_4, showSystemUi = true)
@Preview(
    "Preview light theme (360x640dpi)",
    widthDp = 360,
    heightDp = 640,
    showSystemUi = true
)
/**
 * The theme body is empty, so these previews show only the system UI and never call AppToolBar2.
 */
fun PreViewAppToolBar() {
    MaterialTheme {
    }
}
