/*
 * Base activity that adds a short toast helper and builds its resources from a default
 * configuration, so the user's system font scale does not change text sizes.
 */
package com.ixlevel.whochat.base

import android.content.res.Configuration
import android.content.res.Resources
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    // we don't support font scale
    override fun getResources(): Resources {
        // setToDefaults sets fontScale to 1. A new configuration context is created on every
        // getResources call.
        val configuration = Configuration()
        configuration.setToDefaults()

        val context = createConfigurationContext(configuration)
        return context.resources
    }
}
