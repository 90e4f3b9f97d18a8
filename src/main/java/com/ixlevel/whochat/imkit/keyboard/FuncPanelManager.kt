/*
 * Coordinates one activity's soft keyboard with function panels that open in the keyboard's place.
 * Each registered binder's button routes clicks to onClick, which opens one panel, hides the
 * others and switches the window between ADJUST_RESIZE and ADJUST_NOTHING. On the lifecycle's
 * onCreate, a global layout listener infers keyboard visibility from the visible frame, and a
 * full-screen overlay watches touch downs to close the keyboard and panels. All three paths read
 * and write sIsKeyboardShowing and the binder set.
 */
package com.ixlevel.whochat.imkit.keyboard

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.keyboard.iml.FunctionClickListener
import com.ixlevel.whochat.imkit.keyboard.util.KLogger
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.utils.systembar.screenHeight
import com.ixlevel.whochat.imkit.keyboard.util.statusBarHeight

class FuncPanelManager(private val activity: Activity) : View.OnClickListener {

    /**
     * Its window token is used to hide the keyboard when a panel opens; while it is null, onClick
     * opens the panel without hiding the keyboard.
     */
    private var editText: EditText? = null

    private var sIsKeyboardShowing = false
    /**
     * Reference height in pixels (267dp at construction), used as every panel's height and,
     * halved, as the keyboard visibility threshold.
     */
    private var sKeyBoardHeight = 0
    private var dynamicHeight = 0

    /**
     * A data class in a HashSet, so a binder with the same three fields is stored once.
     */
    private val viewBinders = HashSet<FuncPanelBinder>()

    /**
     * Starts in ADJUST_RESIZE; the layout listener and the overlay are installed only for an
     * AppCompatActivity, so otherwise they never run.
     */
    init {
        sKeyBoardHeight = activity.dp2px(267)
        setKeyboardHeight(activity.dp2px(267))
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        (activity as? AppCompatActivity)
            ?.lifecycle
            ?.addObserver(object : DefaultLifecycleObserver{
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    detectKeyboard()
                    enableCloseKeyboardOnTouchOutSide(activity)
                }
            })
    }

    fun registerEditText(et: EditText) {
        editText = et
    }


    /**
     * The binder is stored in the button's tag, which onClick reads back; the button's previous
     * click listener is replaced.
     */
    fun registerBinder(vBinder: FuncPanelBinder) {
        vBinder.funcView.setOnClickListener(this)
        vBinder.funcView.tag = vBinder
        vBinder.panelView.visibility = View.GONE

        viewBinders.add(vBinder)

        updatePanelHeight(vBinder.panelView, sKeyBoardHeight)
    }

    /**
     * Does nothing while finishing, and reassigns the window attributes only when the mode
     * changes.
     */
    fun updateSoftInputMethod(softInputMode: Int) {
        KLogger.d("updateSoftInputMethod： $softInputMode")
        if (!activity.isFinishing) {
            val params = activity.window.attributes
            if (params.softInputMode != softInputMode) {
                params.softInputMode = softInputMode
                activity.window.attributes = params
            }
        }
    }

    /**
     * Returns without a listener if the content frame has no child, so the content view must
     * already be set when this runs.
     */
    private fun detectKeyboard() {
        val contentFrameLayout: ViewGroup = (activity.window.decorView.findViewById<View>(android.R.id.content) as? ViewGroup) ?: return
        val contentViewChild = contentFrameLayout.getChildAt(0) ?: return
        contentViewChild.viewTreeObserver ?: return
        contentViewChild.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            contentViewChild.getWindowVisibleDisplayFrame(r)
            //计算出可见屏幕的高度
            val displayHeight = r.bottom - r.top
            //获得键盘高度
            val keyboardHeight: Int = activity.screenHeight - displayHeight
            KLogger.d("OnGlobalLayoutListener-- keyboard height： $keyboardHeight ")
            if (dynamicHeight != keyboardHeight && keyboardHeight != 0) {
                dynamicHeight = keyboardHeight
            }

            // Example: 267dp at 3x density is 801px, so a gap of 400px or more counts as shown.
            val show = keyboardHeight >= sKeyBoardHeight / 2
            KLogger.d("OnGlobalLayoutListener-- sIsKeyboardShowing： " + sIsKeyboardShowing + " ")
            KLogger.d("OnGlobalLayoutListener-- show： " + show + "; hasPanelShowing:" + hasPanelShowing() + " ")
            //检测键盘显示且键盘收起动作(从软件盘切换到功能面板=height==0)
            if (keyboardHeight == 0 && sIsKeyboardShowing && hasPanelShowing() && !show
                && activity.window.attributes.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
                // A panel is open in ADJUST_NOTHING and the gap is zero: all panels are hidden and
                // resizing is restored, while the flag is left unchanged.
                resetOtherPanels(null)
                updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            //设置键盘的状态
            else setKeyboardShowing(show)

            //如果键盘显示那么就关闭所有功能面板
            if (show && hasPanelShowing()) closeAllPanels()
        }
    }

    /**
     * The overlay has no children and is not clickable, so it does not consume ACTION_DOWN and
     * touches still reach the views beneath.
     */
    private fun enableCloseKeyboardOnTouchOutSide(activity: Activity) {
        val container = CloseKeyboardOnOutSideContainer(activity)
        activity.addContentView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }


    private fun setKeyboardHeight(keyboardHeight: Int) {
        this.sKeyBoardHeight = keyboardHeight
        updateAllPanelHeight(keyboardHeight)
    }

    /**
     * Reassigning layoutParams triggers the relayout; the panel must already have layout params.
     */
    private fun updatePanelHeight(panelView: View, height: Int) {
        val params = panelView.layoutParams
        params.height = height
        panelView.layoutParams = params
    }

    private fun updateAllPanelHeight(height: Int) {
        viewBinders.forEach { binder ->
            val params = binder.panelView.layoutParams
            params.height = height
            binder.panelView.layoutParams = params
        }
    }

    private fun setKeyboardShowing(show: Boolean) {
        sIsKeyboardShowing = show
    }

    private fun hideKeyBordAndSetFlag(curFocusView: View?) {
        sIsKeyboardShowing = false
        hideKeyboard(curFocusView)
    }

    private fun hideKeyboard(focusView: View?) {
        KLogger.d("当前焦点view: $focusView")
        focusView?.windowToken?.let {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Matches by panelView; null hides and deselects every panel.
     */
    private fun resetOtherPanels(focusBinder: FuncPanelBinder?) {
        viewBinders.forEach { binder ->
            if (focusBinder?.panelView != binder.panelView) {
                binder.panelView.visibility = View.GONE
                binder.funcView.isSelected = false
            }
        }
    }

    fun closeAllPanels() {
        resetOtherPanels(null)
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * isShown also requires every ancestor to be visible, so a panel inside a hidden parent counts
     * as closed.
     */
    fun hasPanelShowing(): Boolean {
        viewBinders.forEach { binder ->
            if (binder.panelView.isShown) return true
        }

        return false
    }

    /**
     * Views without a FuncPanelBinder tag are ignored. The cases are checked in order: keyboard up
     * swaps it for the panel, a visible panel closes, and otherwise the panel opens.
     */
    override fun onClick(v: View?) {
        (v?.tag as? FuncPanelBinder)?.let { binder ->
            KLogger.d("点击的view： ${binder.funcView}")
            KLogger.d("sIsKeyboardShowing： $sIsKeyboardShowing")
            KLogger.d("panel.isShown： ${binder.panelView.isShown}")
            val panel = binder.panelView

            // 首先设置其他面板不可见
            resetOtherPanels(binder)

            // 如果存在键盘被弹起，则准备面板
            if (sIsKeyboardShowing) {
                // ADJUST_NOTHING stops the window from growing back as the keyboard hides, so the
                // panel, sized to the keyboard height, fills that space.
                updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                binder.funcView.isSelected = true
                panel.visibility = View.VISIBLE
                editText?.let {
                    hideKeyBordAndSetFlag(it)
                }
            } else if (panel.isShown) {
                updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                binder.funcView.isSelected = false
                panel.visibility = View.GONE
            } else {
                updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                binder.funcView.isSelected = true
                panel.visibility = View.VISIBLE
            }

            binder.functionClickListener?.onClick(v)
        }
    }

    data class FuncPanelBinder(
        val funcView: View,
        val panelView: View,
        val functionClickListener: FunctionClickListener? = null
    )

    inner class CloseKeyboardOnOutSideContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    )
        : FrameLayout(context, attrs, defStyleAttr) {

        /**
         * Looked up once when the overlay is built; when absent, editText supplies the input
         * bounds.
         */
        private val llChatInput: View? = activity.findViewById(R.id.ll_chat_input)

        /**
         * Acts only on ACTION_DOWN while the keyboard or a panel shows; outside means above the
         * input's top and focus means within its bounds, so at most one branch runs.
         */
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            val isKeyboardShowing = sIsKeyboardShowing
            val isPanelShowing = hasPanelShowing()
            if (isKeyboardShowing || isPanelShowing) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Adds the status bar height to compare with getLocationOnScreen, e.g. y 500
                    // with a 72px bar becomes 572; x is left as is.
                    val y = event.y.toInt() + context.statusBarHeight
                    val x = event.x.toInt()

                    if (isTouchKeyboardOutSide(x, y)) {
                        KLogger.d("点击了键盘以外的区域")
                        hideKeyBordAndSetFlag(activity.currentFocus)
                        if (isPanelShowing) {
                            closeAllPanels()
                        }
                    }

                    //这里需要判断开一下是否有功能面板，因为如果当前只点击的是输入框
                    // 且如果功能面板处于弹起，那么键盘不会弹出
                    //会导致sIsKeyboardShowing为false，所以在触摸的逻辑里加上
                    if (isTouchFoucusView(x, y)) {
                        KLogger.d("点击了焦点View")
                        // Resize mode and the flag are set before the keyboard appears.
                        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        setKeyboardShowing(true)
                        resetOtherPanels(null)
                    }
                }
            }
            return super.dispatchTouchEvent(event)
        }

        private fun isTouchKeyboardOutSide(x: Int, y: Int): Boolean {
            val focusView = llChatInput ?: editText ?: return false

            val location = IntArray(2)
            focusView.getLocationOnScreen(location)
            // x is not checked, so any touch above the input's top edge counts as outside.
            return y < location[1]
        }

        private fun isTouchFoucusView(x: Int, y: Int): Boolean {
            val focusView = llChatInput ?: editText ?: return false
            KLogger.d("currentFocus: $focusView")
            val location = IntArray(2)
            focusView.getLocationOnScreen(location)
            val left = location[0]

            // Inclusive on all edges, e.g. an input at screen y 1400 with measured height 150
            // accepts y from 1400 to 1550.
            return x >= left && x <= left + focusView.measuredWidth
                    && y <= location[1] + focusView.measuredHeight
                    && y >= location[1]
        }
    }
}
