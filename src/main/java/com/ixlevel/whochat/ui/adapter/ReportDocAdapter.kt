/*
 * Renders report document lines as text: TYPE_TITLE items get 18sp bold text in one color, and
 * every other type gets 15sp normal text in another.
 */
package com.ixlevel.whochat.ui.adapter

import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R

class ReportDocAdapter : BaseQuickAdapter<ReportDocBean, BaseViewHolder>(
    R.layout.layout_report_doc_item) {
    override fun convert(holder: BaseViewHolder, item: ReportDocBean) {
        val tv = holder.getView<TextView>(R.id.tv)
        if (tv!=null){
            tv.text = item.content
            // Both branches set size, typeface and color, so a recycled view never keeps the other
            // style.
            if (item.type == ReportDocBean.TYPE_TITLE){
                tv.textSize = 18f
                tv.typeface =  Typeface.defaultFromStyle(Typeface.BOLD)
                tv.setTextColor(context.resources.getColor(R.color.color_1a1a1a))
            }else{

                tv.textSize = 15f
                tv.typeface =  Typeface.defaultFromStyle(Typeface.NORMAL)
                tv.setTextColor(context.resources.getColor(R.color.color_3c4247))
            }

        }
    }
}
