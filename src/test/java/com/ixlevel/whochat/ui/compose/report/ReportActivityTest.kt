/*
 * Reports a chat partner from the chat settings through a Compose report screen. Classic views are
 * walked with views(), and the Compose semantics trees found under every root view are flattened
 * by nodes() and flatten(). Activities that the app only queues as intents are built with start().
 * The screen qualifier gives a tall window, so the whole form is laid out at once. The camera
 * permission is granted up front, and the photo result is fed back by hand. The stored report is
 * read from the test server's store by reflection.
 */
package com.ixlevel.whochat.ui.compose.report

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.rootViews
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.imkit.chat.UserChatActivity
import com.ixlevel.whochat.imkit.chat.session.SessionSettingActivity
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Reporting a user from chat settings › Report: classification, reason, picture, description, submit. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ReportActivityTest {

    @Test
    fun reportAUserFromChatSettings() {
        val app = RuntimeEnvironment.getApplication()
        // Granting the camera permission first keeps the picture flow from stopping at a
        // permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = AppUser.signIn("13800000001", "alice123")
        // The chat's session id is built from both uids.
        UserChatActivity.startChatActivity(main, "100000002", IMsg.generateChatSessionId("100000001", "100000002"))
        // Robolectric only queues the chat intent; start builds the activity from it and settles.
        val chat = start(shadowOf(main).nextStartedActivity)
        val funcs = chat.findViewById<ViewGroup>(R.id.toolbar).findViewById<ViewGroup>(R.id.fl_bar_func)
        // Clicks each clickable toolbar function view in turn until one of them starts
        // SessionSettingActivity; firstNotNullOf throws if none does.
        val settings = start(views(funcs).filter { it.hasOnClickListeners() }.firstNotNullOf { v ->
            v.performClick()
            shadowOf(chat).nextStartedActivity?.takeIf { it.component!!.className == SessionSettingActivity::class.java.name }
        })
        settings.findViewById<View>(R.id.tv_report).performClick()
        val report = start(shadowOf(settings).nextStartedActivity)
        // The classification is picked first and the sub-classification second.
        click(report, "Harassment")
        click(report, "Threats")
        // Submitting with no picture is refused.
        click(report, "提交举报")
        assertEquals("请选择图片证据", toasts().last())
        // The toolbar's back and close buttons show their icons; the add-picture tile sits below them.
        val icons = nodes(report).filter { it.config.contains(SemanticsActions.OnClick) && it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
        assertEquals(3, icons.size)
        // The node lowest on screen (largest top) is the add-picture tile, below the two toolbar
        // icons.
        icons.maxBy { it.boundsInRoot.top }.config[SemanticsActions.OnClick].action!!()
        settle()
        // The last root view is the picker the tile opened; the first child of its first
        // RecyclerView is the take-photo entry.
        val take = rootViews().last().let { views(it) }.filterIsInstance<RecyclerView>().first()
        take.getChildAt(0).performClick()
        settle()
        // peek leaves the request queued; only its intent is needed to route the result back.
        val camera = shadowOf(report).peekNextStartedActivityForResult()
        val photo = File(app.cacheDir, "evidence.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("result", Bundle().apply { putString("compress_path", photo.path) }))
        settle()
        // The first node that accepts text input is the description field.
        nodes(report).first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!(AnnotatedString("Threatening messages"))
        settle()
        click(report, "提交举报")
        settle()
        // The submission just made is the last entry in the server's report list.
        val stored = reports().last()
        // Expected values are compared by position against the field names in the second list.
        assertEquals(listOf("Harassment", "Threats", "Threatening messages", "100000002", "user", "100000001"),
            listOf("classify", "subClassify", "content", "target", "targetType", "uid").map { stored[it] })
        val key = (stored["attachList"] as List<*>).single() as String
        assertTrue(key.startsWith("user-file/") && key.endsWith(".png"))
        assertTrue(nodes(report).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "举报成功" } == true })
    }

    /**
     * A toast's text is the joined text of every TextView in its view; a toast with no view counts
     * as "".
     */
    private fun toasts(): List<String> = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { t ->
        t.view?.let { v -> views(v).filterIsInstance<TextView>().joinToString("") { it.text } } ?: ""
    }

    /**
     * The server store is reached through AppUser.serverField, and getReports is called by
     * reflection.
     */
    private fun reports(): List<Map<*, *>> {
        val store = AppUser.serverField("store")
        @Suppress("UNCHECKED_CAST")
        return store.javaClass.getMethod("getReports").invoke(store) as List<Map<*, *>>
    }

    /**
     * The activity class is loaded by name from the intent's component, then built with that
     * intent, set up and settled.
     */
    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /** Semantics nodes (merged) of every compose view on screen. */
    private fun nodes(activity: Activity): List<SemanticsNode> =
        rootViews().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().flatMap { flatten(it.semanticsOwner.rootSemanticsNode) }

    /**
     * Pre-order: the node itself, then each child's subtree, depth-first.
     */
    private fun flatten(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { flatten(it) }

    /** Clicks the first clickable compose node showing [text] (or the [index]th one matching [match]). */
    private fun click(activity: Activity, text: String?, index: Int = 0, match: (SemanticsNode) -> Boolean = {
        it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true
    }) {
        // Indexing throws if fewer than index + 1 clickable nodes match.
        val node = nodes(activity).filter { it.config.contains(SemanticsActions.OnClick) && match(it) }[index]
        node.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /**
     * Pre-order list of the view and all of its descendants.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(it.let(v::getChildAt)) } else emptyList()
}
