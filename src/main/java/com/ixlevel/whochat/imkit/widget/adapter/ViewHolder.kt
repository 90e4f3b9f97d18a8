package com.ixlevel.whochat.imkit.widget.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Item holder with lookups of child views by id; the setters do nothing when the id is not in the
 * item view.
 */
open class ViewHolder(val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    @get:JvmName("view")
    val view: View = itemView

    fun getView(): View = view

    fun getView(id: Int): View? = view.findViewById(id)

    @JvmName("getViewAs")
    fun <T : View> getView(id: Int): T? = view.findViewById(id)

    fun setText(id: Int, text: CharSequence?): ViewHolder {
        (getView(id) as? TextView)?.text = text
        return this
    }

    /**
     * gone true hides the view without keeping its space.
     */
    fun setGone(id: Int, gone: Boolean): ViewHolder {
        getView(id)?.visibility = if (gone) View.GONE else View.VISIBLE
        return this
    }

    /**
     * visible false hides the view but keeps its space.
     */
    fun setVisible(id: Int, visible: Boolean): ViewHolder {
        getView(id)?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }

    fun setImageResource(id: Int, resId: Int): ViewHolder {
        (getView(id) as? ImageView)?.setImageResource(resId)
        return this
    }

    fun setBackgroundResource(id: Int, resId: Int): ViewHolder {
        getView(id)?.setBackgroundResource(resId)
        return this
    }

    fun setOnClickListener(id: Int, listener: View.OnClickListener): ViewHolder {
        getView(id)?.setOnClickListener(listener)
        return this
    }
}
