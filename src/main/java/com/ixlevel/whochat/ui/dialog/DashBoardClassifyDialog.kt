/*
 * Shows a dialog listing category names, with the row at selectedPosition highlighted. setData
 * stores the title, categories and selection in fields, and if the view exists it also updates the
 * title and refreshes the list; setupView fills a freshly built view from the same fields. A
 * tapped row passes its adapter position to onItemClick and then dismisses the dialog. The binding
 * is dropped in onDestroyView, so later setData calls only update the fields.
 */
package com.ixlevel.whochat.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.dylanc.longan.getCompatColor
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseDialogFragment
import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData
import com.ixlevel.whochat.databinding.DialogLayoutDashboardClassifyBinding
import com.ixlevel.whochat.databinding.ItemDashboardClassifyBinding

/**
 * Lists the categories of one app tree; tapping one hands its index to the click block and closes
 * the dialog. The same instance is reused, so setData may be called again before each show.
 */
class DashBoardClassifyDialog : BaseDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; it is null outside that span, so every use
     * goes through a null check.
     */
    private var binding: DialogLayoutDashboardClassifyBinding? = null

    private var onItemClick: ((index: Int) -> Unit)? = null
    private var title: String = ""
    private var categories: List<ServiceAppTreeData.AppCategoryData> = listOf()
    private var selectedPosition: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogLayoutDashboardClassifyBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun setupView() {
        val binding = binding ?: return
        binding.title.text = title
        // Tapping emptyClick closes the dialog without calling onItemClick.
        binding.emptyClick.setOnClickListener { dismiss() }
        binding.rvClassify.layoutManager = LinearLayoutManager(requireContext())
        binding.rvClassify.adapter = ClassifyAdapter()
    }

    override fun onStart() {
        super.onStart()
        // Styling waits for onStart, when the dialog has a window; with no dialog or window
        // nothing is changed.
        val window = dialog?.window ?: return
        BarUtils.setStatusBarColor(window, Color.TRANSPARENT)
        window.setBackgroundDrawable(ColorDrawable(getCompatColor(R.color.color_000000_35)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Replaces the click block. Returns this so setData can follow.
     */
    fun setOnItemClick(click: (index: Int) -> Unit): DashBoardClassifyDialog {
        onItemClick = click
        return this
    }

    /**
     * selected is the tab position currently chosen; its row is drawn highlighted.
     */
    fun setData(
        title: String,
        categories: List<ServiceAppTreeData.AppCategoryData>,
        selected: Int
    ): DashBoardClassifyDialog {
        this.title = title
        this.categories = categories
        this.selectedPosition = selected
        binding?.let {
            it.title.text = title
            // Redraws every row so the new list and highlight show; if there is no view yet, only
            // the fields change.
            it.rvClassify.adapter?.notifyDataSetChanged()
        }
        return this
    }

    private inner class ClassifyAdapter : RecyclerView.Adapter<ClassifyAdapter.Holder>() {
        inner class Holder(val item: ItemDashboardClassifyBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemDashboardClassifyBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = categories.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val tv = holder.item.tvClassify
            tv.text = categories[position].categoryName
            tv.setTextColor(
                getCompatColor(if (position == selectedPosition) R.color.color_335fff else R.color.color_1a1a1a)
            )
            tv.setOnClickListener {
                // The position is read at click time rather than captured at bind, since the bound
                // position can go stale. NO_POSITION means the row is not currently placed, and
                // the click is then ignored.
                val index = holder.adapterPosition
                if (index == RecyclerView.NO_POSITION) return@setOnClickListener
                // onItemClick runs before dismiss and gets the index into categories; with no
                // block set, the tap only dismisses.
                onItemClick?.invoke(index)
                dismiss()
            }
        }
    }
}
