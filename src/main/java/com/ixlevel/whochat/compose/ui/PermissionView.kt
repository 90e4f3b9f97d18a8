package com.ixlevel.whochat.compose.ui

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/**
 * Draws content only while requestPermission is granted. If it is not granted yet it is asked for
 * once when this enters the composition; a denial leaves the area empty.
 */
@Composable
fun PermissionView(requestPermission: String, content: @Composable () -> Unit) {
    val context = LocalContext.current
    var granted by remember(requestPermission) {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, requestPermission) == PackageManager.PERMISSION_GRANTED
        )
    }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        granted = it
    }
    LaunchedEffect(requestPermission) {
        if (!granted) {
            launcher.launch(requestPermission)
        }
    }
    if (granted) {
        content()
    }
}
