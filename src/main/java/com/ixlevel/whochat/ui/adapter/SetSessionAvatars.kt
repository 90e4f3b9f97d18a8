/*
 * Draws the given avatars into an AvatarMultiView at 40 dp, converted to pixels through the view's
 * context.
 */
package com.ixlevel.whochat.ui.adapter

import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.widget.view.AvatarBean
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView

suspend fun setSessionAvatars(view: AvatarMultiView, beans: Array<AvatarBean>) {
    val avatarSize = view.context.dp2px(40)
    view.setAvatars(beans, avatarSize)
}
