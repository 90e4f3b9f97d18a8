/*
 * Base for chat message row providers. It inflates one shared row layout, puts a subclass-built
 * content view in its container and, on each bind, fills the common parts: selection box, time
 * header, sender name and avatar, read status and a highlight flash. Then it passes the typed
 * content to the subclass. Subclasses choose which messages they handle, build and bind the inner
 * view, and handle taps. isFromMe is provider-wide state rewritten at the start of every bind and
 * read later by initStatus, so it only holds for the row currently being bound.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.provider

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.R
import com.ixlevel.whochat.constant.CC
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.chat.messagelist.pop.MessagePop
import com.ixlevel.whochat.imkit.chat.utils.MessageTimeFormat
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imkit.widget.adapter.IViewProvider
import com.ixlevel.whochat.imkit.widget.adapter.IViewProviderListener
import com.ixlevel.whochat.imkit.widget.adapter.ViewHolder
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView
import com.ixlevel.whochat.imlib.model.MessageContent
import com.ixlevel.whochat.imlib.util.getScopeOnRecycler
import com.ixlevel.whochat.store.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseMessageItemProvider<T : MessageContent>() : IViewProvider<UiMessage> {

  /**
   * One provider instance serves many rows, so this flag describes only the message in the current
   * bindViewHolder call.
   */
  protected var isFromMe = false
  protected var mConfig: MessageItemConfig = MessageItemConfig()
  private var timeFormat = SimpleDateFormat("HH:mm aa")

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val itemView = inflaterView(parent, R.layout.im_message_item)
    val contentView = itemView.findViewById<View>(R.id.fl_container) as FrameLayout
    val childViewHolder = onCreateMessageContentViewHolder(contentView, viewType)
    // The child view is added only when the container is empty, so a container that already holds
    // views after inflation keeps them and does not get the child view as well.
    if (contentView.childCount == 0) {
      contentView.addView(childViewHolder.view)
    }
    // MessageViewHolder keeps the child holder so bindViewHolder can later hand it to
    // bindMessageContentViewHolder.
    return MessageViewHolder(itemView.context, itemView, childViewHolder)
  }

  override fun isItemViewType(item: UiMessage): Boolean {
    val message = item.message
    return isMessageViewType(message.messageContent)
  }

  override fun bindViewHolder(
    holder: ViewHolder, uiMessage: UiMessage?,
    position: Int,
    list: List<UiMessage>,
    listener: IViewProviderListener<UiMessage>?,
  ) {
    val start = System.currentTimeMillis()
    if (uiMessage != null) {
      // True when the logged-in UserInfo.uid equals message.f; initStatus relies on this value, so
      // it must be set before the init calls below.
      isFromMe = UserInfo.uid == uiMessage.message.f
      val message = uiMessage.message
      // edit check box
      holder.setGone(R.id.iv_selected, !uiMessage.isEdit)
      if (uiMessage.isEdit) {
        holder.setOnClickListener(R.id.view_edit) {
          listener?.onChildViewClick(R.id.view_edit, null, uiMessage)
        }
      }
      initTIme(holder, position, list, uiMessage)
      initUserInfo(holder, position, list, uiMessage, listener)
      initContent(holder, uiMessage, position, list, listener)
      initStatus(holder, uiMessage, position, list, listener)
      if (holder is MessageViewHolder) {
        val childMessageViewHolder = holder.childMessageViewHolder
        // T is erased at runtime, so this cast only checks against MessageContent; the subclass
        // gets null when the content is null, not when it belongs to another subtype.
        val messageContent = uiMessage.message.messageContent as? T
        bindMessageContentViewHolder(
          childMessageViewHolder, holder, messageContent, uiMessage, position, list, listener
        )
      }
      notifyShadow(holder, uiMessage)
    }
    // Clears the change flag once the row has been bound; with a null message, apply does nothing.
    uiMessage?.apply {
      isChange = false
    }
  }

  private fun initTIme(
    holder: ViewHolder,
    position: Int,
    list: List<UiMessage?>,
    uiMessage: UiMessage,
  ) {
    holder.setText(R.id.tv_time, MessageTimeFormat.formatData(uiMessage.message.timestamp))
    holder.setGone(R.id.ll_time, !uiMessage.isTimeShowing)
  }

  /**
   * Walks backward from position to index 0 and returns the timestamp of the first item whose time
   * header is shown, or 0L if none is. With headers at 1 and 3, position 2 returns item 1's
   * timestamp.
   */
  private fun findLastShownTime(
    position: Int,
    list: List<UiMessage?>,
    uiMessage: UiMessage,
  ): Long {
    var current = position
    while (current > -1) {
      list.getOrNull(current)?.takeIf { it.isTimeShowing }?.let {
        return it.message.timestamp
      }
      current--
    }
    return 0L
  }

  private fun initUserInfo(
    holder: ViewHolder,
    position: Int,
    list: List<UiMessage?>,
    uiMessage: UiMessage,
    listener: IViewProviderListener<UiMessage>?,
  ) {
    // The body runs in a Main-dispatched coroutine tied to the item view, so these views are
    // updated after bindViewHolder has already returned.
    holder.itemView.getScopeOnRecycler().launch(Dispatchers.Main) {
      holder.setGone(R.id.tv_name, !uiMessage.message.isGroupMessage)
      holder.setVisible(R.id.iv_left_avatar, false)
      val userId = uiMessage.realFId
      val lastItem = list.getOrNull(position - 1)
      // A new sender group starts when the previous row has a different realFId or this row shows
      // a time header. Two back-to-back messages from one sender without a header give the second
      // row an 8dp margin and no avatar.
      if (lastItem?.realFId != userId || uiMessage.isTimeShowing) {
        (holder.getView(R.id.ctl_root) as ConstraintLayout?)?.apply {
          (layoutParams as RecyclerView.LayoutParams).apply {
            // The first row never gets a top margin; other rows get 20dp here because they begin a
            // group.
            topMargin = if (position == 0) {
              0
            } else {
              context.dp2px(20)
            }
            // Assigning the params back makes the view apply the changed margin.
            layoutParams = this
          }
        }
        holder.setVisible(R.id.iv_left_avatar, true)
        if (uiMessage.message.isGroupMessage) {
          holder.setGone(R.id.tv_name, false)
        }
        val user =
          IMCenter.getInstance().userManager.getUserInfoAsync(userId)
        holder.setText(R.id.tv_name, user?.name ?: user?.phone ?: "")
        // avatar
        val avatarView = holder.getView(R.id.iv_left_avatar) as AvatarMultiView?
        avatarView?.apply {
          // The tag records the position this avatar view was last bound for. When a recycled view
          // arrives from another position, it is blanked to white before setAvatar runs.
          val tempTag = position
          getTag(R.id.iv_left_avatar)
            ?.takeIf {
              it != tempTag
            }
            ?.let {
              setImageDrawable(
                ColorDrawable(Color.WHITE)
              )
            }
          setAvatar(
            user?.name, user?.avatarBucketName, user?.avatarObjectKey, holder.context.dp2px(32)
          )
          setTag(R.id.iv_left_avatar, tempTag)
        }
      } else {
        (holder.getView(R.id.ctl_root) as ConstraintLayout?)?.apply {
          (layoutParams as RecyclerView.LayoutParams).apply {
            topMargin = if (position == 0) {
              0
            } else {
              context.dp2px(8)
            }
            layoutParams = this
          }
        }
        holder.setVisible(R.id.iv_left_avatar, false)
        // The name stays hidden on continuation rows, but for group messages its text is still
        // filled in.
        holder.setGone(R.id.tv_name, true)
        if (uiMessage.message.isGroupMessage) {
          val user =
            IMCenter.getInstance().userManager.getUserInfoAsync(userId)
          holder.setText(R.id.tv_name, user?.name ?: user?.phone ?: "")
        }
      }
      holder.getView(R.id.iv_left_avatar)?.setOnClickListener {
        listener?.onChildViewClick(R.id.iv_left_avatar, null, uiMessage)
      }
    }
  }

  private fun initContent(
    holder: ViewHolder,
    uiMessage: UiMessage,
    position: Int,
    list: List<UiMessage>,
    listener: IViewProviderListener<UiMessage>?,
  ) {
    val view = holder.getView(R.id.fl_container)
    // A tap casts the content to T without checking it; the Boolean from onItemClick is ignored.
    view?.setOnClickListener {
      onItemClick(holder, uiMessage.message.messageContent as T, uiMessage, position, list, listener)
    }
    view?.setOnLongClickListener {
      // invoke pop
      showLongClickPop(holder, uiMessage)
      // Returning true consumes the long press, so the click listener does not also fire.
      true
    }
  }

  protected fun showLongClickPop(
    holder: ViewHolder,
    message: UiMessage,
  ) {
    holder.getView(R.id.ctl_root)?.let {
      MessagePop.getInstance().attachShow(it.context, it, message)
    }
  }

  private fun initStatus(
    holder: ViewHolder,
    uiMessage: UiMessage,
    position: Int,
    list: List<UiMessage?>,
    listener: IViewProviderListener<UiMessage>?,
  ) {
    val iv = holder.getView(R.id.iv_read_status) as ImageView?
    iv?.visibility = if (isFromMe) View.VISIBLE else View.GONE
    // A null status becomes -1. Any negative value shows the progress indicator, 0 shows the
    // unread icon and any other value shows the read icon.
    val status = uiMessage.message.status ?: -1
    if (status < 0) {
      holder.setGone(R.id.rc_progress, false)
    } else {
      holder.setGone(R.id.rc_progress, true)
      if (uiMessage.message.status!! == 0) {
        holder.setImageResource(R.id.iv_read_status, R.drawable.icon_message_unread)
      } else {
        holder.setImageResource(R.id.iv_read_status, R.drawable.icon_message_read)
      }
    }
    // For incoming messages the progress indicator is hidden whatever the status.
    if (!isFromMe) {
      holder.setGone(R.id.rc_progress, true)
    }
  }

  /**
   * Decides whether this provider renders the given content; isItemViewType delegates here.
   */
  protected abstract fun isMessageViewType(messageContent: MessageContent?): Boolean

  protected abstract fun onCreateMessageContentViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): ViewHolder

  protected abstract fun bindMessageContentViewHolder(
    holder: ViewHolder,
    parentHolder: ViewHolder,
    message: T?,
    uiMessage: UiMessage,
    position: Int,
    list: List<UiMessage>,
    listener: IViewProviderListener<UiMessage>?,
  )

  /**
   * Called on a tap of the content container with the content cast to T.
   */
  protected abstract fun onItemClick(
    holder: ViewHolder, content: T, message: UiMessage, position: Int, list: List<UiMessage>,
    listener: IViewProviderListener<UiMessage>?,
  ): Boolean

  /**
   * When isRefFakeing is set, the shadow flashes: alpha goes from 1 (0.4 for photos) to 0 in 300
   * ms, repeated 3 times in reverse, so 4 passes take 1200 ms. onAnimationEnd then hides the
   * shadow and clears the flag so a later bind does not replay it. Cancel leaves the flag set.
   */
  fun notifyShadow(holder: ViewHolder, uiMessage: UiMessage) {
    if (uiMessage.isRefFakeing) {
      val contentShadow = holder.getView(R.id.fl_container_shadow)
      val cc = uiMessage.message.cc
      val isPhoto = cc != null && cc == CC.PHOTO.value
      contentShadow?.visibility = View.VISIBLE
      contentShadow?.setBackgroundResource(R.drawable.shape_solid_fcefd1_corner_4dp)
      val animatorSet = AnimatorSet()
      val animatorShadow = ObjectAnimator.ofFloat(contentShadow, "alpha", if (isPhoto) 0.4f else 1.0f, 0f)
      animatorShadow.duration = 300
      animatorShadow.repeatCount = 3
      animatorShadow.repeatMode = ValueAnimator.REVERSE
      animatorSet.playTogether(animatorShadow)
      animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
          uiMessage.isRefFakeing = false
          contentShadow?.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
      })
      animatorSet.start()
    }
  }

  /**
   * The extension would compile to the same JVM signature as inflaterView(ViewGroup, Int), so it
   * needs a distinct JVM name.
   */
  @JvmName("inflaterViewOf")
  fun ViewGroup.inflaterView(viewId: Int): View = inflaterView(this, viewId)

  fun inflaterView(parent: ViewGroup, viewId: Int): View {
    val inflater = LayoutInflater.from(parent.context)
    // attachToRoot is false because RecyclerView attaches item views itself; the parent is passed
    // only so the layout params resolve.
    return inflater.inflate(viewId, parent, false)
  }
}
