package com.ixlevel.whochat.ui.activity.chatbot

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.rootViews
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.adapter.AIMessageListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** AI chat from AiActivity: choose and switch assistants, streamed answers kept in ai_table, removal by notify. */
@RunWith(AppTestRunner::class)
class AiChatTest {
    @Test
    fun streamedAnswerIsShownSavedAndThereAfterReopening() {
        val first = openAiChat("13800000001", "alice123", "小特")
        val ai = first.get()
        switchTo(ai, "小智")
        assertEquals("小智", ai.findViewById<TextView>(R.id.tv_bar_title).text.toString())
        assertEquals(listOf(welcome("小智")), texts(ai))
        val answer = ask(ai, "hello stand in") { it.startsWith("小智 received") }
        assertEquals("小智 received 14 characters in 3 words. Reversed: \"ni dnats olleh\". Upper case: \"HELLO STAND IN\".", answer)
        assertTrue("a partial answer was shown while streaming", seen.any { it.endsWith(" ⚫") })
        first.pause().stop().destroy()
        val again = Robolectric.buildActivity(AiActivity::class.java, Intent(ai, AiActivity::class.java)).setup().get()
        settle()
        val history = (again.findViewById<RecyclerView>(R.id.message_list).adapter as AIMessageListAdapter).currentList
        // Reloaded from ai_table in the DAO's order, newest first.
        assertEquals(listOf(welcome("小智"), answer, "hello stand in"), history.map { it.message })
    }

    @Test
    fun emptyPromptIsRefusedAndARemovedAssistantGoes() {
        val ai = openAiChat("13800000004", "dave123", "小玛").get()
        ai.findViewById<EditText>(R.id.et_chat_input).onEditorAction(EditorInfo.IME_ACTION_SEND)
        settle(5)
        assertEquals("暂不支持空消息发送", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(welcome("小玛")), texts(ai))
        // The backend drops 小玛 and tells the app (NOTIFY cc 400 removeAI); put back afterwards for other tests.
        val store = AppUser.serverField("store")
        @Suppress("UNCHECKED_CAST")
        val assistants = store.javaClass.getMethod("getAiAssistants").invoke(store) as MutableList<Any?>
        val gone = assistants.first { (it as Map<*, *>)["id"] == "9101" }
        assistants.remove(gone)
        try {
            val hub = AppUser.serverField("hub")
            hub.javaClass.getMethod("notify", String::class.java, Int::class.java, String::class.java, String::class.java, Any::class.java)
                .invoke(hub, UserInfo.getUid(), 400, "removeAI", null, mapOf("id" to "9101"))
            settle()
            assertEquals("当前Ai已被禁用", ShadowToast.getTextOfLatestToast())
            assertTrue(ai.isFinishing)
            val guide = Robolectric.buildActivity(AiActivity::class.java, Intent(ai, AiActivity::class.java)).setup().get()
            settle()
            assertEquals(listOf("小彬", "小谷", "小智", "小特", "小吉"),
                (guide.findViewById<RecyclerView>(R.id.recycler_ai_bot).adapter as AiAssistantAdapter).data.map { it.data.name })
        } finally {
            assistants.add(gone)
        }
    }

    companion object {
        /** Every message text shown while waiting in [ask]. */
        val seen = mutableListOf<String>()

        fun welcome(name: String) = "👏欢迎回来，我是$name，很高兴看到你。我有什么可以帮你的？"

        /** Signs in, opens AiActivity by its Intent (nothing in the app starts it) and picks name on the guide. */
        fun openAiChat(phone: String, pwd: String, name: String): ActivityController<AiActivity> {
            val main = AppUser.signIn(phone, pwd)
            // A new process starts with no assistant chosen; AiManager is a JVM-wide singleton here.
            AiManager::class.java.getDeclaredField("selectAi").apply { isAccessible = true }.set(AiManager.instance, null)
            val controller = Robolectric.buildActivity(AiActivity::class.java, Intent(main, AiActivity::class.java)).setup()
            settle()
            row(controller.get().findViewById(R.id.recycler_ai_bot), name).performClick()
            settle()
            return controller
        }

        /** Taps the assistant float and picks name in SwitchAiAssistantFragment. */
        fun switchTo(ai: Activity, name: String) {
            (ai.findViewById<View>(R.id.iv_assistant).parent as View).performClick()
            settle(10)
            row(rootViews().last().findViewById(R.id.recyclerview), name).performClick()
            settle()
        }

        /** Sends prompt from the input and returns the answer, see [awaitAnswer]. */
        fun ask(ai: Activity, prompt: String, answered: (String) -> Boolean): String {
            val input = ai.findViewById<EditText>(R.id.et_chat_input)
            input.setText(prompt)
            input.onEditorAction(EditorInfo.IME_ACTION_SEND)
            return awaitAnswer(ai, answered)
        }

        /** The first whole (not streaming) message text that is answered, noting every text shown meanwhile in [seen]. */
        fun awaitAnswer(ai: Activity, answered: (String) -> Boolean): String {
            seen.clear()
            val whole = { it: String -> answered(it) && !it.endsWith(" ⚫") }
            repeat(100) { if (seen.none(whole)) { settle(1); seen += texts(ai) } }
            return seen.firstOrNull(whole) ?: throw AssertionError("no answer; saw $seen")
        }

        fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_ai_name).text.toString() }

        /** The row of assistant name, scrolled into view as a user would. */
        private fun row(list: RecyclerView, name: String): View {
            list.scrollToPosition((list.adapter as AiAssistantAdapter).data.indexOfFirst { it.data.name == name })
            settle(2)
            return list.getChildAt(names(list).indexOf(name))
        }

        /** The message texts on screen, top to bottom. */
        fun texts(ai: Activity): List<String> {
            val list = ai.findViewById<RecyclerView>(R.id.message_list)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.message).text.toString() }
        }
    }
}
