/*
 * Shows chat messages in a RecyclerView through an AsyncListDiffer, which computes list diffs off
 * the main thread and reports them as range notifications. Rows match by messageId and are redrawn
 * when a UiMessage no longer equals its old copy. Inserted ranges are also passed to
 * insetCallback. Detached rows stop their reference highlight animation, and recycled rows cancel
 * the scope tied to the item view.
 */
package com.ixlevel.whochat.imkit.chat

import android.animation.AnimatorSet
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imkit.widget.adapter.BaseAdapter
import com.ixlevel.whochat.imkit.widget.adapter.IViewProviderListener
import com.ixlevel.whochat.imkit.widget.adapter.ViewHolder
import com.ixlevel.whochat.imlib.util.cancelScopeOnRecycler

class MessageListAdapter(listener: IViewProviderListener<UiMessage>) : BaseAdapter<UiMessage>(
    listener, IMConfig.instance.chatConfig.messageProvider
) {

    private val itemCallback = MessageDiffUtil()

    /**
     * Receives the start position and count of every inserted range, after the adapter has been
     * notified.
     */
    var insetCallback:((Int,Int)->Unit)?=null

    override fun initDiffer() {
        mDiffer = AsyncListDiffer<UiMessage>(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                // let runs only after the notify call returns, so the callback sees the adapter
                // already updated.
                notifyItemRangeInserted(position, count).let {
                    insetCallback?.invoke(position,count)
                }
            }

            override fun onRemoved(position: Int, count: Int) {
                notifyItemRangeRemoved(position, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                notifyItemRangeChanged(position, count, payload)
            }
        }, AsyncDifferConfig.Builder<UiMessage>(itemCallback).build())
    }

    class MessageDiffUtil : DiffUtil.ItemCallback<UiMessage>() {
        override fun areItemsTheSame(oldItem: UiMessage, newItem: UiMessage): Boolean {
            // Identity is messageId alone, so a message whose id changes is handled as one removal
            // and one insertion.
            return oldItem.messageId == newItem.messageId
        }

        override fun areContentsTheSame(oldItem: UiMessage, newItem: UiMessage): Boolean {
            // Relies on UiMessage equality; any differing field makes the row rebind through
            // onChanged, and this callback supplies no payload.
            return oldItem == newItem
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Once the row is gone, the position can be NO_POSITION (-1) or outside the list, and
        // getOrNull then skips the block.
        val pos = holder.absoluteAdapterPosition
        curList.getOrNull(pos)?.let {
            // Clears the flag and cancels the AnimatorSet kept in the shadow view's tag, so the
            // highlight does not keep running on a view that will be reused.
            if (it.isRefFakeing) {
                it.isRefFakeing = false
                val shadow = holder.getView(R.id.fl_container_shadow)
                shadow?.run {
                    val ani = tag as? AnimatorSet
                    ani?.cancel()
                }
            }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)

        // Runs after the base adapter's recycling, so any work still tied to this item view is
        // cancelled before the view is bound to another message.
        holder.itemView.cancelScopeOnRecycler()
    }

}
