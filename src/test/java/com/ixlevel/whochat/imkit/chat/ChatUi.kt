package com.ixlevel.whochat.imkit.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.rootViews
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.store.vm.shareVMStores
import com.ixlevel.whochat.store.vm.vMStores
import org.junit.Assert.assertNotNull
import org.robolectric.android.controller.ActivityController
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the messaging tests look at and tap: views of every window found by their text. */
object ChatUi {
    private fun all(view: View): Sequence<View> = sequenceOf(view) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())

    fun views(): Sequence<View> = rootViews().asSequence().flatMap { all(it) }.filter { it.isShown }

    fun text(text: String): TextView? = views().filterIsInstance<TextView>().lastOrNull { it.text.toString() == text }

    /** Taps the view showing text, or the nearest ancestor that handles taps (a list row). */
    fun tap(text: String) {
        var v: View = text(text) ?: throw AssertionError("\"$text\" not on screen")
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        settle(20)
    }

    /** The row of list that shows text, scrolling the list to each position in turn as a user would. */
    fun row(list: RecyclerView, text: String): View? {
        fun shown() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { r -> list.getChildAdapterPosition(r) >= 0 && all(r).any { (it as? TextView)?.text?.toString() == text } }
        return shown() ?: (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { list.scrollToPosition(it); settle(3); shown() }
    }

    /** Long-presses the message bubble that shows text, opening the message menu. */
    fun longPress(chat: Activity, text: String) {
        row(chat.findViewById(R.id.recycler_msg), text)!!.findViewById<View>(R.id.fl_container).performLongClick()
        settle(20)
    }

    private val opened = mutableListOf<ActivityController<*>>()

    /** The screen of type the last tap started, set up as Android would (screens started before it are skipped). */
    fun <T : Activity> started(type: Class<T>): T {
        var intent: Intent?
        do intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        while (intent != null && intent.component?.className != type.name)
        assertNotNull("${type.simpleName} started", intent)
        return Robolectric.buildActivity(type, intent).also { opened += it }.setup().get().also { settle() }
    }

    /** The last screen started, recreated as Android does on a rotation: its state saved, its fragments rebuilt. */
    fun recreated(): Activity = opened.last().recreate().get().also { settle(20) }

    /** Before a test: view models an earlier test's screens left in the shared stores go, as in a fresh process. */
    fun fresh() {
        shareVMStores.clear()
        vMStores.clear()
    }

    /** After a test: the screens it opened are destroyed and the user signs out (socket closed), as on a real device. */
    fun signOut() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        IMCenter.getInstance().onLoginOut()
        settle(5)
    }
}
