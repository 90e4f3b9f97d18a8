/*
 * Signs in a freshly registered user, opens the profile from the Mine tab and edits the avatar
 * through the camera and then the display name. Another registered account, wrapped in Peer, waits
 * for messages of type 4 that carry each new value. The database is read through the Koin-provided
 * UserDao to check what was stored. The first camera attempt goes through PermissionActivity; only
 * after that grant does a second tap open CameraActivity, whose result is fed back by hand.
 */
package com.ixlevel.whochat.ui.activity.user

import com.ixlevel.whochat.imkit.chat.ChatUi
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.AppUser
import com.ixlevel.whochat.Peer
import com.ixlevel.whochat.R
import com.ixlevel.whochat.StartApp.Companion.settle
import com.ixlevel.whochat.data.local.dao.UserDao
import com.ixlevel.whochat.imkit.activity.CameraActivity
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.permission.PermissionActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Editing my profile (avatar from the camera, uploaded; name) as others see it; PermissionActivity. */
@RunWith(AppTestRunner::class)
class UserInfoActivityTest {
    /**
     * A getter, so each access reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Taps the row of a popup on screen that shows text. */
    private fun tapText(text: String) { settle(5); ChatUi.tap(text) }

    /**
     * findUser is a suspend call, so runBlocking waits for it; the !! makes the test fail at once
     * if no row exists for the uid.
     */
    private fun stored(uid: String) = runBlocking { KoinJavaComponent.get<UserDao>(UserDao::class.java).findUser(uid)!! }

    @Test
    fun changeAvatarFromCameraAndName() {
        val phone = AppUser.register("edit123")
        val watcher = Peer(AppUser.register("watch123"), "watch123")
        val main = AppUser.signIn(phone, "edit123")
        // The uid is read after sign-in, when UserInfo holds the new account.
        val uid = UserInfo.getInstance().getUid()
        AppUser.mineTab(main)
        main.findViewById<View>(R.id.ctl_user).performClick()
        val info = AppUser.next(UserInfoActivity::class.java)

        // the camera needs its permission first: PermissionActivity asks for it
        info.findViewById<View>(R.id.iv_head).performClick()
        tapText("拍照")
        // The grant comes before PermissionActivity runs its check, so that activity finishes at
        // once with RESULT_OK.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val ask: Activity = AppUser.next(PermissionActivity::class.java)
        assertTrue(ask.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(ask).resultCode)
        // then the camera opens; the photo it returns is uploaded and becomes the avatar
        info.findViewById<View>(R.id.iv_head).performClick()
        tapText("拍照")
        // The request is taken from the queue so that receiveResult can route the photo back with
        // the request code it was started with.
        val camera = shadowOf(info).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, camera.intent.component!!.className)
        val photo = File(app.cacheDir, "shot.jpg")
        // A 64×64 single-colour bitmap is written as JPEG, so the file handed back is a real .jpg
        // image.
        photo.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The camera result carries its extras as a bundle under "result", with the file path
        // under CompressPath.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("result", bundleOf(CameraActivity.CompressPath to photo.path)))
        // Polls up to 50 times, settling between reads and stopping once the stored avatar key
        // ends in .jpg; the upload runs asynchronously.
        repeat(50) { if (stored(uid).avatarObjectKey?.endsWith(".jpg") != true) settle(2) }
        val key = stored(uid).avatarObjectKey!!
        // The key is the failure message, so a wrong key shows up in the report.
        assertTrue(key, key.startsWith("user-file/") && key.endsWith(".jpg"))
        // The other account must receive a type-4 message whose extra.optVal equals the new avatar
        // key.
        watcher.await { it.optInt("msgType") == 4 && it.getJSONObject("extra").optString("optVal") == key }

        // name: an unchanged name is not saved; a new one is, and shows on the Mine tab
        info.findViewById<View>(R.id.ll_name).performClick()
        val edit = AppUser.next(UpdateNameActivity::class.java)
        // Saving the unchanged name must not finish the editor.
        edit.findViewById<View>(R.id.tv_save).performClick()
        settle(10)
        assertFalse(edit.isFinishing)
        edit.findViewById<EditText>(R.id.et_name).setText("Edith Ma")
        edit.findViewById<View>(R.id.tv_save).performClick()
        settle()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertTrue(edit.isFinishing)
        assertEquals("Edith Ma", stored(uid).name)
        // The main screen's Mine tab shows the new name without being reopened.
        assertEquals("Edith Ma", main.findViewById<TextView>(R.id.tv_name).text.toString())
        watcher.await { it.optInt("msgType") == 4 && it.getJSONObject("extra").optString("optVal") == "Edith Ma" }
        // Closes the watcher so its connection does not outlive the test.
        watcher.close()
    }
}
