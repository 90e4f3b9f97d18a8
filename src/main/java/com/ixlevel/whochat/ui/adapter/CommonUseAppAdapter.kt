/*
 * Lists service apps in one of three modes fixed by the constructor's type: common-use, all, or
 * search. Only common-use mode enables dragging and shows the move handle. The action button's
 * label and enabled state come from the mode and from isMyApp. Clicks go to the block given
 * through setClickBlock, together with the row's position at click time. When a drag ends, the
 * row's background fades back to white and draged is set, so the owner can tell that the order may
 * have changed.
 */
package com.ixlevel.whochat.ui.adapter

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import coil.request.CachePolicy
import coil.request.ImageRequest

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData
import com.ixlevel.whochat.databinding.ItemLayoutCommonUseAppBinding
import com.ixlevel.whochat.utils.Coil

class CommonUseAppAdapter( val type : Int) : BaseQuickAdapter<ServiceAppTreeData.AppData, BaseDataBindingHolder<ItemLayoutCommonUseAppBinding>>(
    R.layout.item_layout_common_use_app), DraggableModule,LoadMoreModule {

    /**
     * These are the values accepted as type. Any value other than 0 or 1 is laid out like
     * TYPE_SEARCH in convert.
     */
    companion object {
        const val TYPE_COMMON_USE = 0
        const val TYPE_ALL = 1
        const val TYPE_SEARCH = 2
    }

    init {
        setDiffConfig(
            BrvahAsyncDifferConfig.Builder<ServiceAppTreeData.AppData>(object : DiffUtil.ItemCallback<ServiceAppTreeData.AppData>() {
                override fun areItemsTheSame(item1: ServiceAppTreeData.AppData, item2: ServiceAppTreeData.AppData): Boolean {
                    // isMyApp is part of identity. As a result, an app that switches between added
                    // and not added is diffed as a removed row plus an inserted row, rather than
                    // as a change.
                    return item1.appId == item2.appId && item1.isMyApp == item2.isMyApp
                }

                override fun areContentsTheSame(item1: ServiceAppTreeData.AppData, item2: ServiceAppTreeData.AppData): Boolean {
                    return item1 == item2
                }
            }).build()
        )
        // This runs after the diff config is set and only in common-use mode. The module itself
        // comes from addDraggableModule below.
        if (type == TYPE_COMMON_USE) setDraggableModule()
    }

    /**
     * This is read when the click happens, not when the row is bound, so the block may be set
     * before or after the data arrives.
     */
    private var clickBlcok: ((appData: ServiceAppTreeData.AppData, pos: Int) -> Unit)? = null
    /**
     * This class only ever sets the flag to true, once per finished drag. Resetting it is left to
     * the caller.
     */
    var draged : Boolean = false

    private fun setDraggableModule() {
        draggableModule.apply {
            isDragEnabled = true
            // A drag can start from the R.id.move handle or from a long press on the row.
            toggleViewId = R.id.move
            isDragOnLongPressEnabled = true

            setOnItemDragListener(object : OnItemDragListener {
                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    val holder = viewHolder as BaseViewHolder
                    // Over 300 ms the background fades from white to rgb(245,245,245), which marks
                    // the row being dragged. onItemDragEnd runs the same fade in reverse.
                    val animator = ValueAnimator.ofArgb(Color.WHITE, Color.rgb(245, 245, 245)).apply {
                        addUpdateListener { animation ->
                            holder.itemView.setBackgroundColor(animation.animatedValue as Int)
                        }
                        duration = 300
                    }
                    animator.start()
                }

                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder,
                    from: Int,
                    target: RecyclerView.ViewHolder,
                    to: Int
                ) {}

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    val holder = viewHolder as BaseViewHolder
                    val animator = ValueAnimator.ofArgb(Color.rgb(245, 245, 245), Color.WHITE).apply {
                        addUpdateListener { animation ->
                            holder.itemView.setBackgroundColor(animation.animatedValue as Int)
                        }
                        duration = 300
                    }
                    animator.start()
                    draged = true
                }
            })
        }
    }

    override fun convert(holder: BaseDataBindingHolder<ItemLayoutCommonUseAppBinding>, item: ServiceAppTreeData.AppData) {
        holder.itemView.apply{
            // The first row gets 16 dp of top padding and every other row gets 12 dp, while bottom
            // padding is always 12 dp. For example, on a display with density 2.0, the first row's
            // top padding works out to 32 px. These conversions use the system display metrics,
            // not the view's context.
            if (holder.adapterPosition == 0){
                setPadding(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics).toInt(), 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, Resources.getSystem().displayMetrics).toInt())
            }else{
                setPadding(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, Resources.getSystem().displayMetrics).toInt(), 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, Resources.getSystem().displayMetrics).toInt())
            }
        }
        holder.setText(R.id.name,item.appName)
        val ivIcon = holder.getView<ImageView>(R.id.icon)
        val url = item.iconUrl
        val ctx = ivIcon.context
        val targetView = ivIcon
        val getOcegImageLoader = Coil.getGetOcegImageLoader(targetView.context)
        val request = ImageRequest.Builder(ctx)
            .data(url)
            .target(targetView)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()
        // The request is enqueued with disk caching enabled, and the loaded image is written into
        // the icon view.
        getOcegImageLoader.enqueue(request)
        when(type){
            // In common-use mode the icon is indented by 16 dp to make room for the visible move
            // handle.
            TYPE_COMMON_USE -> {
                (holder.getView<ImageView>(R.id.icon).layoutParams as ConstraintLayout.LayoutParams).leftMargin =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics).toInt()
                holder.setVisible(R.id.move,true)
            }
            TYPE_ALL ->{
                (holder.getView<ImageView>(R.id.icon).layoutParams as ConstraintLayout.LayoutParams).leftMargin = 0
                holder.setGone(R.id.move,true)
            }
            else -> {
                // In search mode (or any other type value) the whole row is inset by 16 dp on each
                // side through its RecyclerView layout params, and the icon margin is left as it
                // is.
                val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                params.leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics).toInt()
                params.rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics).toInt()
                holder.setGone(R.id.move,true)
            }
        }
        val btView = holder.getView<TextView>(R.id.bt)
        checkViewEnable(type,btView,item.isMyApp)
        // A listener is attached only when the button is enabled, which leaves added apps without
        // a click action. The position is read when the click happens, so it reflects any
        // reordering that occurred after the bind.
        if (btView.isEnabled) btView.setOnClickListener {  clickBlcok?.invoke(item,holder.adapterPosition) }
    }

   /**
    * In common-use mode the button always reads "移除" and is enabled. In the other modes, an
    * isMyApp value of 0 gives an enabled "添加", and any other value, including null, gives a
    * disabled "已添加".
    */
   private fun checkViewEnable( type : Int ,tv: TextView, isMyApp: Int?) {
       if (type == TYPE_COMMON_USE){
           with(tv){
               text = "移除"
               isEnabled = true
           }
       }else{
           when(isMyApp){
               0 -> {
                   with(tv){
                       text = "添加"
                       isEnabled = true
                   }
               }
               else ->{
                   with(tv){
                       text = "已添加"
                       isEnabled = false
                   }
               }
           }
       }
    }

    fun setClickBlock(block : (ServiceAppTreeData.AppData,Int) -> Unit){
        this.clickBlcok = block
    }

    /**
     * This supplies the BaseDraggableModule that backs draggableModule, which setDraggableModule
     * configures.
     */
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }

}
