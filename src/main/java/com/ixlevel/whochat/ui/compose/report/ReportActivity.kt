/*
 * Opens the report screen and hands its target to the injected ReportViewModel. start packs a
 * group flag and an id into the Intent extras, and onCreate reads them back into the view model's
 * type and id.
 */
package com.ixlevel.whochat.ui.compose.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixlevel.whochat.R
import org.koin.android.ext.android.inject

class ReportActivity : AppCompatActivity() {

    companion object {
        private const val KEY_IS_GROUP = "isGroup"
        private const val KEY_ID = "id"

        fun start(activity: Activity, isGroup: Boolean, id: String) {
            val intent = Intent(activity, ReportActivity::class.java)
            intent.putExtra(KEY_IS_GROUP, isGroup)
            intent.putExtra(KEY_ID, id)
            activity.startActivity(intent)
        }
    }

    /**
     * Koin's inject is lazy, so the view model is resolved on first access in onCreate.
     */
    val vm by inject<ReportViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        val isGroup = intent.getBooleanExtra(KEY_IS_GROUP,false)
        // A missing id extra becomes an empty string, so vm.id is never null.
        val uid = intent.getStringExtra(KEY_ID)?:""
        // true gives "group"; false or a missing extra gives "user".
        vm.type = if (isGroup)"group" else "user"
        vm.id = uid
    }
}
