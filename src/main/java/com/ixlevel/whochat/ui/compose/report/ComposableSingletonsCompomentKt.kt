package com.ixlevel.whochat.ui.compose.report

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.ixlevel.whochat.R

object ComposableSingletonsCompomentKt {

    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.icon_action_back), contentDescription = "",
            modifier = Modifier,
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painterResource(R.mipmap.icon_toolbar_close),
            contentDescription = ""
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        AppToolBar2("举报", true)
    }
}
