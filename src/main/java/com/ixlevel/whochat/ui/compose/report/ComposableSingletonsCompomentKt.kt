/*
 * Builds three composable lambdas once, as properties of a singleton object, so screens reuse the
 * same instances: a back icon, a close icon from a mipmap resource, and a toolbar made by
 * AppToolBar2 with a fixed title.
 */
package com.ixlevel.whochat.ui.compose.report

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.ixlevel.whochat.R

object ComposableSingletonsCompomentKt {

    /**
     * Internal, so these lambdas can be used only inside this module.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.icon_action_back), contentDescription = "",
            modifier = Modifier,
        )
    }

    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.mipmap.icon_toolbar_close),
            contentDescription = ""
        )
    }

    internal val reportToolBar: @Composable () -> Unit = {
        AppToolBar2("举报", true)
    }
}
