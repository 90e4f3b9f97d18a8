/*
 * Launches SplashActivity under Robolectric and checks the privacy-consent dialogs through
 * StartApp.rootViews, where any window after the first is taken to be the dialog. Both tests go
 * through launch, which builds, sets up and settles a new activity. The first test launches twice
 * to show that consent, once given, is stored and the second launch goes straight to login. The
 * second test follows a link in the consent text and then declines.
 */
package com.ixlevel.whochat.ui.activity.splash

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp
import com.ixlevel.whochat.ui.activity.base.WebViewActivity
import com.ixlevel.whochat.ui.activity.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** First launch asks for privacy consent; consent is stored and the app goes on to sign in. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplashActivityTest {
    /**
     * A getter, so each access reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The window above the activity's, if any: the dialog on screen. */
    private fun dialogView() = StartApp.rootViews().drop(1).lastOrNull()

    private fun launch(): SplashActivity {
        // setup() takes the activity through create, start and resume before the settle that lets
        // it show its dialog.
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        StartApp.settle()
        return activity
    }

    @Test
    fun consentGoesToLoginAndIsNotAskedAgain() {
        launch()
        // The first launch has no stored consent, so a dialog must be on screen.
        val dialog = dialogView()!!
        assertTrue(dialog.findViewById<TextView>(R.id.private_tip).isShown)
        dialog.findViewById<TextView>(R.id.bt_confirm).performClick()
        StartApp.settle(5)
        // Confirming consent starts LoginActivity and no other activity.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // A second launch in the same test reads the consent stored by the first.
        launch()
        // The safe call allows for no dialog at all; either way no window carries the consent tip.
        assertNull(dialogView()?.findViewById(R.id.private_tip))
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun declineShowsSecondDialogAndLinksOpenTheDocuments() {
        launch()
        val first = dialogView()!!
        val tip = first.findViewById<TextView>(R.id.private_tip)
        // The clickable spans embedded in the tip text are the document links; the first one opens
        // the user agreement.
        val spans = (tip.text as Spanned).getSpans(0, tip.text.length, ClickableSpan::class.java)
        spans[0].onClick(tip)
        // The span's click starts WebViewActivity with the document address in its url extra.
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertTrue(web.getStringExtra("url")!!.endsWith("/doc/user-agreement"))

        // Declining the first dialog replaces it with a second dialog that has no tip text.
        first.findViewById<TextView>(R.id.bt_cancel).performClick()
        StartApp.settle(5)
        val second = dialogView()!!
        assertTrue(second.findViewById<TextView>(R.id.bt_confirm).isShown)
        assertNull(second.findViewById(R.id.private_tip))
        // While the second dialog is open, nothing has been started.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
