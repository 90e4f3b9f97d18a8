/*
 * Coordinates the soft keyboard of a chat input bar with a set of panels that take the keyboard's
 * place in a shared FrameLayout. Each registered button gets a PanelBinder in its tag, linked to a
 * lazily built module whose view is added hidden to that container. onClick swaps between keyboard
 * and panel, switching the window's soft-input mode between ADJUST_NOTHING and ADJUST_RESIZE. A
 * global layout listener infers whether the keyboard is up and how tall it is; onClick and a
 * full-screen touch overlay read that shared state, and panel heights follow the last measured
 * keyboard height. The listener and overlay are installed only when the context is an
 * AppCompatActivity whose lifecycle delivers onCreate to the observer.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import android.widget.FrameLayout
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.keyboard.feture.IPanelModule
import com.ixlevel.whochat.imkit.keyboard.feture.module.AtModule
import com.ixlevel.whochat.imkit.keyboard.feture.module.DefaultModule
import com.ixlevel.whochat.imkit.keyboard.feture.module.EmojiModule
import com.ixlevel.whochat.imkit.keyboard.feture.module.FuncModule
import com.ixlevel.whochat.imkit.keyboard.feture.module.ImageModule
import com.ixlevel.whochat.imkit.keyboard.feture.module.VoiceModule
import com.ixlevel.whochat.imkit.keyboard.model.PanelBinder
import com.ixlevel.whochat.imkit.keyboard.util.KLogger
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.keyboard.util.getScreenHeight
import com.ixlevel.whochat.imkit.keyboard.util.getStatusBarHeight
import com.ixlevel.whochat.imkit.keyboard.util.hideKeyboard

class PanelModuleManager(private val panelExtension: PanelExtension) : View.OnClickListener {

    /**
     * Each module is built on its first lookup in attachModule, so a panel kind that is never
     * registered never builds its module.
     */
    private val voiceModule: VoiceModule by lazy {
        VoiceModule(panelExtension.context, panelExtension, panelExtension.attrRes)
    }
    private val imageModule: ImageModule by lazy {
        ImageModule(panelExtension.context, panelExtension)
    }
    private val emojiModule: EmojiModule by lazy {
        EmojiModule(panelExtension.context)
    }
    private val atModule: AtModule by lazy {
        AtModule()
    }
    private val funcModule: FuncModule by lazy {
        FuncModule(panelExtension.context, panelExtension)
    }
    private val defaultModule: DefaultModule by lazy {
        DefaultModule()
    }


    /**
     * The inferred keyboard state. The layout listener sets it, and this class also sets it
     * directly when it hides or focuses the input.
     */
    private var sIsKeyboardShowing = false
    /**
     * Starts at 267dp until the listener measures a real keyboard. Half of this value is also the
     * threshold at which a measured height counts as a shown keyboard.
     */
    private var sKeyBoardHeight = panelExtension.context.dp2px(267)


    private val panelBinders = HashSet<PanelBinder>()

    /**
     * ADJUST_RESIZE is the starting mode, so an opening keyboard resizes the layout. Keyboard
     * detection and the touch overlay wait for the observer's onCreate.
     */
    init {
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        (panelExtension.context as? AppCompatActivity)?.let { activity ->
                activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onCreate(owner: LifecycleOwner) {
                        super.onCreate(owner)
                        detectKeyboard()
                        enableCloseKeyboardOnTouchOutSide(activity)
                    }
                })

        }

    }

    /**
     * The binder goes into the view's tag so that the single shared onClick can recover it. This
     * manager is the click listener of every registered view.
     */
    fun registerBinder(view: View, panel: Panel, flContainer: FrameLayout) {
        val binder = PanelBinder(panel, view).also {
            view.tag = it
            attachModule(it, flContainer)
        }
        view.setOnClickListener(this)

    }

    fun getPanelBinders() = panelBinders


    /**
     * Linear scan of the set. It returns the first binder with a matching panel, or null.
     */
    fun getBinder(panel: Panel): PanelBinder? {
        panelBinders.forEach {
            if (it.panel == panel) {
                return it
            }
        }
        return null
    }


    /**
     * INPUT, CASE and NULL fall through to DefaultModule. A module view is added GONE, so panels
     * start hidden. A module with no view adds nothing, and onClick treats its button as a
     * keyboard-only button.
     */
    private fun attachModule(binder: PanelBinder, flContainer: FrameLayout) {
        val module = with(binder.panel) {
            when (this) {
                Panel.AUDIO -> voiceModule
                Panel.PIC -> imageModule
                Panel.EMOJI -> emojiModule
                Panel.EDIT -> atModule
                Panel.MORE -> funcModule
                else -> defaultModule
            }
        }
        binder.iPanelModule = module
        panelBinders.add(binder)

        module.attach(panelExtension)
        module.getView()?.apply {
            this.visibility = View.GONE
            flContainer.addView(this)
        }
    }

    override fun onClick(v: View?) {
        val binder = v?.tag as? PanelBinder ?: return
        val module = binder.iPanelModule ?: return
        KLogger.d("点击的view: $v")
        KLogger.d("点击时键盘是否展开 sIsKeyboardShowing： $sIsKeyboardShowing")
        KLogger.d("点击view的module是否显示: ${module.getView()?.isShown}")
        // Every other panel is hidden first. The clicked panel keeps its visibility, so the
        // branches below can tell whether it was already open.
        resetOtherPanels(binder)
        if (sIsKeyboardShowing) {
            //有软键盘显示的状态
            if (module.getView() != null) {
                //打开的是panel
                updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                hideKeyBordAndSetFlag()
                v.isSelected = true
                // The panel is shown 100 ms later, after the keyboard has had time to close, so
                // the two never stack.
                v.postDelayed({
                    module.getView()?.apply {
                        //延迟显示面板，等待软键盘收起
                        this.visibility = View.VISIBLE
                    }
                    Unit
                }, 100L)
            } else {
                //没有面板，收起软键盘
                val activity = panelExtension.context as? Activity
                // The keyboard is hidden only when some view has focus. Otherwise the flag stays
                // true.
                activity?.currentFocus?.let {
                    sIsKeyboardShowing = false
                    activity.hideKeyboard(it)
                }
            }
        } else {
            //无软键盘显示的状态
            if (module.getView()?.isShown == true) {
                //点击的是已经打开的面板的按钮，关闭面板
                updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                v.isSelected = false // 回到初始状态
                module.getView()?.visibility = View.GONE
            } else {
                //面板未显示，打开对应的panel
                updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                v.isSelected = true
                module.getView()?.apply {
                    panelExtension.inputEdit
                    visibility =  View.VISIBLE
                }
            }
        }
        // Every click applies the stored keyboard height to the clicked panel. Before any
        // measurement this is the 267dp default.
        module.getView()?.let {
            updatePanelHeight(it, sKeyBoardHeight)
        }
        // The module's own hook runs last, after visibility and height are settled.
        module.onPanelClick(panelExtension)

    }

    /**
     * With a null binder, no panel matches, so every panel view is hidden and every module view
     * and trigger view is deselected.
     */
    private fun resetOtherPanels(binder: PanelBinder?) {
        panelBinders.forEach {
            if (it.panel != binder?.panel) {
                it.iPanelModule?.getView()?.visibility = View.GONE
                it.iPanelModule?.getView()?.isSelected = false
                // 其他panel设置成非选中状态
                it.panelView.isSelected = false
            }
        }
    }

    fun closeAllPanels() {
        resetOtherPanels(null)
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Returns true as soon as any module view is shown. Modules without a view are skipped.
     */
    fun hasPanelShowing(): Boolean {
        panelBinders.forEach {
            it.iPanelModule?.getView()?.let { view ->
                if (view.isShown) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Does nothing while the activity is finishing. It writes window attributes only when the mode
     * actually changes.
     */
    fun updateSoftInputMethod(softInputMode: Int) {
        KLogger.d("updateSoftInputMethod： $softInputMode")
        if (panelExtension.activity.isFinishing)
            return
        val fl = panelExtension.activity.window.attributes
        if (fl.softInputMode != softInputMode) {
            fl.softInputMode = softInputMode
            panelExtension.activity.window.attributes = fl
        }
    }

    private fun setKeyboardShowing(show: Boolean) {
        sIsKeyboardShowing = show
    }

    /**
     * Storing a new height also resizes every panel at once, so an open panel matches the
     * keyboard.
     */
    private fun setKeyboardHeight(keyboardHeight: Int) {
        sKeyBoardHeight = keyboardHeight
        updateAllPanelHeight(keyboardHeight)
    }


    /**
     * Skips views that have no layout params yet, and skips views that already have the target
     * height.
     */
    private fun updatePanelHeight(rootView: View, keyboardHeight: Int) {
        if (rootView.layoutParams != null && rootView.layoutParams.height != keyboardHeight) {
            val params = rootView.layoutParams
            params.height = keyboardHeight
            rootView.layoutParams = params
        }
    }

    private fun updateAllPanelHeight(panelHeight: Int) {
        panelBinders.forEach {
            val view = it.iPanelModule?.getView()
            if (view != null) {
                updatePanelHeight(view, panelHeight)
            }
        }
    }

    /**
     * Keyboard height is the screen height minus the visible frame's height. Example: a 2340 px
     * screen with a 1500 px visible frame gives 840. With the default 267dp, that is at least
     * half, so the keyboard counts as shown and 840 becomes the stored height.
     */
    private fun detectKeyboard() {
        val activity = panelExtension.context as? Activity
        val decorView = activity?.window?.decorView
        val contentView = decorView?.findViewById<View>(android.R.id.content)
        val rootView = (contentView as? ViewGroup)?.getChildAt(0)
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener {
            if (activity == null) {
                return@addOnGlobalLayoutListener
            }

            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            val rootWindowHeight = activity.getScreenHeight()
            val keyboardHeight = rootWindowHeight - (rect.bottom - rect.top)
            KLogger.d("OnGlobalLayoutListener-- keyboard height： $keyboardHeight ")
            // The threshold uses the currently stored height, so each measurement moves the bar
            // for the next layout pass.
            val show = keyboardHeight >= (sKeyBoardHeight / 2)
            KLogger.d(
                "OnGlobalLayoutListener-- sIsKeyboardShowing： $sIsKeyboardShowing "
            )
            KLogger.d(
                "OnGlobalLayoutListener-- show： $show; hasPanelShowing:${hasPanelShowing()} "
            )
            // Handles a layout pass where the keyboard is gone but the flag still says showing, a
            // panel is open, and the mode is ADJUST_NOTHING. In that case all panels close and
            // ADJUST_RESIZE is restored, and the flag is left unchanged.
            if (keyboardHeight == 0 && sIsKeyboardShowing && hasPanelShowing() && !show
                && activity.window.attributes.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            ) {
                resetOtherPanels(null)
                updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            } else {

                setKeyboardShowing(show)
                if (show) {
                    setKeyboardHeight(keyboardHeight)
                }
            }

            // A keyboard appearing while a panel is visible closes all panels, so the two never
            // stack.
            if (show && hasPanelShowing()) {
                //如果有面板显示 则直接关闭
                closeAllPanels()
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    private fun hideKeyBordAndSetFlag() {
        // The flag is cleared right away rather than waiting for the layout listener, so onClick
        // and the overlay treat the keyboard as gone immediately.
        sIsKeyboardShowing = false
        hideKeyboard()
    }

    /**
     * 隐藏软键盘
     */
    private fun hideKeyboard() {
        KLogger.d("隐藏软键盘")
        // Focus moves from the input to the view with id ll_root. That view then serves as the
        // anchor for hiding the keyboard.
        panelExtension.inputEdit.clearFocus()
        val llRoot = panelExtension.findViewById<View>(R.id.ll_root)
        llRoot.requestFocus()
        panelExtension.getContext().hideKeyboard(llRoot)
    }

    /**
     * Places a full-screen overlay on top of the content view to watch every touch. It has no
     * children and is not clickable, so it does not consume touches, and they continue to the
     * views beneath.
     */
    private fun enableCloseKeyboardOnTouchOutSide(activity: Activity) {
        activity.addContentView(
            CloseKeyboardOnOutSideContainer(
                activity
            ), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }


    inner class CloseKeyboardOnOutSideContainer @JvmOverloads constructor(
        context: Context, attrRes: AttributeSet? = null, defStyleAttr: Int = 0
    ) : FrameLayout(context, attrRes, defStyleAttr) {

        /**
         * Acts only on ACTION_DOWN while the keyboard or a panel is up. Both checks below can fire
         * for the same touch.
         */
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            val isKeyboardShowing = sIsKeyboardShowing
            val hasPanelShowingSta = hasPanelShowing()
            if ((isKeyboardShowing || hasPanelShowingSta) && event.action == MotionEvent.ACTION_DOWN) {
                // Adding the status-bar height converts the overlay-relative y into screen
                // coordinates, to compare with getLocationOnScreen. This assumes the overlay's top
                // sits just below the status bar.
                val touchY = event.y.toInt() + context.getStatusBarHeight()
                val touchX = event.x.toInt()
                if (isTouchKeyboardOutSide(touchX, touchY)) {
                    KLogger.d( "点击了键盘以外的区域")
                    hideKeyBordAndSetFlag()
                    if (hasPanelShowingSta) {
                        closeAllPanels()
                    }
                }

                if (isTouchFoucusView(touchX, touchY)) {
                    KLogger.d("点击了焦点View")
                    updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    setKeyboardShowing(true)
                    resetOtherPanels(null)
                    panelExtension.inputEdit.requestFocus()
                    // Focus is requested again after 300 ms.
                    postDelayed({
                        panelExtension.inputEdit.requestFocus()
                    }, 300L)
                }
            }
            return super.dispatchTouchEvent(event)
        }



        /**
         * 是否点击键盘以外的区域
         */
        private fun isTouchKeyboardOutSide(x: Int, y: Int): Boolean {
            val editText = panelExtension.inputEdit
            val location = IntArray(2)
            editText.getLocationOnScreen(location)
            return y < location[1]
        }


        /**
         * 是否点击焦点区域（输入框区域）
         */
        private fun isTouchFoucusView(x: Int, y: Int): Boolean {
            val editText = panelExtension.inputEdit
            val location = IntArray(2)
            editText.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val right = left + editText.measuredWidth
            val bottom = top + editText.measuredHeight
            return x in left..right && y in top..bottom
        }
    }
}
