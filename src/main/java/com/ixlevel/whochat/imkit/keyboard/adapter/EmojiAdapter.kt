/*
 * Shows each EmojiEntry's emoji text in a RecyclerView cell sized wh by wh pixels. Taps are
 * reported to the click listener with the cell's adapter position.
 */
package com.ixlevel.whochat.imkit.keyboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.keyboard.iml.AdapterItemClickListener
import com.ixlevel.whochat.imkit.keyboard.model.EmojiEntry

class EmojiAdapter(private val context: Context, private val wh: Int, private val data: List<EmojiEntry>, private val clickListener: AdapterItemClickListener) : RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {
    private lateinit var layoutParams: ViewGroup.LayoutParams
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        // This is rebuilt on each holder creation, always with the same size. All bound cells
        // share the latest square params instance, and onBindViewHolder relies on it being set
        // here first.
        layoutParams = ViewGroup.LayoutParams(wh, wh)
        val view = LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false)
        return EmojiViewHolder(view)
    }

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        holder.itemLayout.layoutParams = layoutParams
        // The listener is replaced on every bind, so a tap reports the position from that cell's
        // latest bind.
        holder.itemLayout.setOnClickListener { v -> clickListener.onItemClick(v, position) }
        holder.textView.text = data[position].emoji
    }

    inner class EmojiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var textView: TextView = view.findViewById(R.id.tv_item)
        var itemLayout: RelativeLayout = view.findViewById(R.id.itemLayout)
    }

}
