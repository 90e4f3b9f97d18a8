/*
 * Shows a popup whose body is the layoutId layout and whose RecyclerView lists strings, one row
 * per string, inflated from itemId. Strings given to setStringData are only held in a field until
 * onCreate, which finds the list and the cancel view, makes the cancel view dismiss the popup, and
 * loads the strings into ListAdapter. Each row is bound by onConvert when it is set, and otherwise
 * the item's text goes into the tv_text view.
 */
package com.ixlevel.whochat.imkit.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BasePopupView
import com.ixlevel.whochat.R

class BottomListPopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
    , private val layoutId: Int = R.layout.layout_pop_take_pic
    , val itemId: Int = R.layout.item_pop_take_pic
) : BasePopupView(context) {
    private var recyclerView: RecyclerView? = null
    private val adapter = ListAdapter(itemId)
    private  var tv_cancel: View? = null
    override fun getInnerLayoutId() = layoutId

    fun setStringData(data: Array<String>, iconIds: IntArray? = null) {
        this.data = data
        this.iconIds = iconIds
    }

    private var data: Array<String>? = null

    private var iconIds: IntArray? = null
    var onConvert:((holder: BaseViewHolder, item: Any) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(context)

        tv_cancel = findViewById<View>(R.id.rl_cancel)
        tv_cancel?.setOnClickListener {
            dismiss()
        }
        recyclerView?.adapter = adapter
        // The strings are copied into the adapter only here, so setStringData must run before the
        // popup is first created; a later call only replaces the field and the list keeps its old
        // rows.
        if (!data.isNullOrEmpty()) {
            adapter.setList(data?.toMutableList())
        }
    }

    inner class ListAdapter(private val layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, null) {
        override fun convert(holder: BaseViewHolder, item: Any) {
            // A non-null onConvert takes over binding completely, so tv_text is not filled for any
            // row in that case.
            if (onConvert != null) {
                onConvert?.invoke(holder, item)
            } else {
                holder.setText(R.id.tv_text, item.toString())
            }
        }
    }
}
