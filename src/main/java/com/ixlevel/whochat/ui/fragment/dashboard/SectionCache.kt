/*
 * Keeps RecyclerView view holders on a stack with a side map from layout position to holder, so
 * each position is stacked at most once. push skips null and already-present positions, peek
 * returns null rather than throwing on an empty stack, and clearTop drops holders positioned after
 * a given index from both stack and map, returning them.
 */
package com.ixlevel.whochat.ui.fragment.dashboard

import androidx.recyclerview.widget.RecyclerView

import java.util.LinkedList
import java.util.Stack

class SectionCache : Stack<RecyclerView.ViewHolder>() {

    // 维护一个缓存map 表示当前Stack内的ViewHolder
    private val filterMap = HashMap<Int, RecyclerView.ViewHolder>(16, 64.0F)

    // 加入栈中 同时加入映射表
    override fun push(item: RecyclerView.ViewHolder?): RecyclerView.ViewHolder? = if (item == null) {
        null
    } else {
        val layoutPosition = item.layoutPosition
        val viewHolder = filterMap[layoutPosition]
        // A duplicate position returns null without pushing, so callers can tell the holder was
        // not added.
        if (viewHolder != null) {
            null
        } else {
            filterMap[layoutPosition] = item
            super.push(item)
        }
    }

    // 查看栈顶元素 栈为空时返回null
    @Synchronized
    override fun peek(): RecyclerView.ViewHolder? = if (this.size == 0) null else super.peek()

    // 移除所有 layoutPosition 大于指定值的元素 同时从映射表内删除
    fun clearTop(layoutPosition: Int): List<RecyclerView.ViewHolder> {
        val removeList = LinkedList<RecyclerView.ViewHolder>()
        val mutableIterator = iterator()
        while (mutableIterator.hasNext()) { // 看看有没有比 layoutPosition 大的角标
            val viewHolder = mutableIterator.next()
            if (viewHolder.layoutPosition > layoutPosition) {
                mutableIterator.remove()
                filterMap.remove(viewHolder.layoutPosition)
                removeList.add(viewHolder)
            }
        }
        return removeList
    }


}
