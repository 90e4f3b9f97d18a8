package com.ixlevel.whochat.ui.view.sort

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.imlib.util.isChinese
import com.ixlevel.whochat.imlib.util.toPinYinLetter
import java.util.Locale

/**
 * Sorts SortBean rows by first letter and keeps the sorted list, so a side bar letter or a scroll
 * position can be matched to its rows.
 */
class SortUtil {

    private var datas: List<SortBean> = emptyList()

    /**
     * Sorts the list in place (A to Z, then "#"), marks the first row of every letter, and returns
     * the letters present, in order, for the side bar.
     */
    fun sortDatas(list: MutableList<SortBean>): List<String> {
        list.forEach { it.letter = getLetter(it.name) }
        list.sortWith(compareBy<SortBean> { it.letter == OTHER }.thenBy { it.letter }.thenBy { it.name })
        val letters = ArrayList<String>()
        list.forEach {
            it.isLetter = !letters.contains(it.letter)
            if (it.isLetter) letters.add(it.letter)
        }
        datas = list
        return letters
    }

    /**
     * Scrolls the first row of the touched letter to the top. A letter with no rows does nothing.
     */
    fun onChange(index: Int, letter: String, rv: RecyclerView) {
        val position = datas.indexOfFirst { it.letter == letter }
        if (position < 0) return
        val manager = rv.layoutManager
        if (manager is LinearLayoutManager) {
            manager.scrollToPositionWithOffset(position, 0)
        } else {
            rv.scrollToPosition(position)
        }
    }

    /**
     * Keeps the floating header on the letter of the first visible row, and pushes it up while the
     * next letter group's first row reaches it.
     */
    fun onScrolled(rv: RecyclerView, header: View, tv: TextView) {
        val manager = rv.layoutManager as? LinearLayoutManager ?: return
        val position = manager.findFirstVisibleItemPosition()
        val bean = datas.getOrNull(position)
        if (bean == null) {
            header.visibility = View.GONE
            return
        }
        header.visibility = View.VISIBLE
        tv.text = bean.letter
        val next = datas.getOrNull(position + 1)
        val nextView = manager.findViewByPosition(position + 1)
        header.translationY = if (next != null && next.isLetter && nextView != null && nextView.top < header.height) {
            (nextView.top - header.height).toFloat()
        } else {
            0f
        }
    }

    private fun getLetter(name: String): String {
        val first = name.trim().firstOrNull() ?: return OTHER
        val letter = if (first.isChinese()) first.toPinYinLetter() else first.toString().uppercase(Locale.ROOT)
        return if (letter.length == 1 && letter[0] in 'A'..'Z') letter else OTHER
    }

    companion object {
        const val OTHER = "#"
    }
}
