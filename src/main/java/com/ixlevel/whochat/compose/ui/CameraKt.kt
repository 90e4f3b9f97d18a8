/*
 * Shows a full-screen back-camera preview, sends each analysis frame to an ML Kit barcode scanner,
 * and passes any URL it finds to the optional result callback. A gallery image picked from the top
 * bar is decoded and scanned the same way. The preview view, provider future and analysis executor
 * are remembered, so recompositions reuse them. Binding waits for the provider future to complete
 * on the main executor, and leaving the composition unbinds the camera and shuts the executor
 * down. CameraScanBox draws the centered frame image that sits over the preview, with a hint line
 * below it.
 */
package com.ixlevel.whochat.compose.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.util.Log
import android.view.Surface
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TopAppBar as AppBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.dylanc.longan.application
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.ixlevel.whochat.R
import java.util.concurrent.Executors

/**
 * The callback can fire many times, once for each URL barcode in every analyzed frame or gallery
 * image, so a caller sees the same value repeated while a code stays in view.
 */
@Composable
fun CameraScan(result: ((String) -> Unit)? = null) {
    val systemUiController = rememberSystemUiController()
    val useDarkIcons = !isSystemInDarkTheme()
    // Keyed on the controller, so the bar colours are set once rather than on every recomposition.
    // Icons are dark when the system is in light theme, and the empty onDispose leaves the colours
    // as they are on exit.
    DisposableEffect(systemUiController) {
        systemUiController.setSystemBarsColor(Color.Transparent, useDarkIcons)
        onDispose {}
    }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    PermissionView(requestPermission = Manifest.permission.CAMERA) {
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // Remembering the view keeps one PreviewView across recompositions, so the surface
            // provider wired in the factory stays attached to the view on screen.
            val previewView = remember {
                PreviewView(context)
            }
            // The future is remembered so the bind listener and the dispose block both act on the
            // same provider instance.
            val cameraProviderFuture = remember {
                ProcessCameraProvider.getInstance(context)
            }
            // A single thread runs analyzer callbacks one at a time, off the main thread.
            val analysisExecutor = remember { Executors.newSingleThreadExecutor() }
            // get() here blocks until the provider is ready if the future has not completed yet.
            // Unbinding releases every use case bound below.
            DisposableEffect(cameraProviderFuture) {
                onDispose {
                    cameraProviderFuture.get().unbindAll()
                    analysisExecutor.shutdown()
                }
            }
            // The factory runs when the AndroidView is first created. It returns the remembered
            // view at once and only schedules the camera binding.
            AndroidView(factory = { context ->
                val view = previewView
                cameraProviderFuture.addListener({
                    // This listener runs on the main executor after the future has completed, so
                    // the get() calls inside it return without waiting.
                    val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                    val preview = Preview.Builder().build()
                    // Frames from the preview use case are drawn into the remembered PreviewView.
                    preview.setSurfaceProvider(view.surfaceProvider)
                    val imageCapture = ImageCapture.Builder()
                        .setTargetRotation(Surface.ROTATION_90)
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                        .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                        .setTargetAspectRatio(AspectRatio.RATIO_16_9).build()
                    // With KEEP_ONLY_LATEST, frames that arrive while the analyzer is busy are
                    // dropped and only the newest waits. Because the proxy is closed only when
                    // scanning completes, the next frame starts only after the current scan ends.
                    val imageAnalysis = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .setTargetAspectRatio(AspectRatio.RATIO_16_9).build()
                    imageAnalysis.setAnalyzer(
                        analysisExecutor,
                        ImageAnalysis.Analyzer { imageProxy ->
                            @ExperimentalGetImage val mediaImage = imageProxy.image
                            // Every path has to close the proxy, or CameraX stops delivering
                            // frames. A frame with no image is released here straight away.
                            if (mediaImage == null) {
                                imageProxy.close();
                                return@Analyzer
                            }
                            //条码
                            val options = BarcodeScannerOptions.Builder()
                                .setBarcodeFormats(
                                    Barcode.FORMAT_QR_CODE,
                                    Barcode.FORMAT_AZTEC,
                                    Barcode.FORMAT_ALL_FORMATS
                                )
                                .build()
                            @ExperimentalGetImage val imageImage = imageProxy.image
                            // Passing the frame's rotationDegrees lets the scanner read the image
                            // in the same orientation as the sensor output.
                            val image = InputImage.fromMediaImage(
                                imageImage!!, imageProxy.imageInfo.rotationDegrees
                            )
                            val scanner = BarcodeScanning.getClient(options)
                            // Scanning is asynchronous. The proxy is closed in the complete
                            // listener, after either success or failure, so the image buffer stays
                            // valid for the whole scan.
                            scanner.process(image)
                                .addOnSuccessListener { barcodes ->
                                    for (barcode in barcodes) {
                                        // Only URL values are handled; barcodes of any other value
                                        // type are ignored.
                                        when (barcode.valueType) {
                                            Barcode.TYPE_URL -> {
                                                val title = barcode.url!!.title
                                                val url = barcode.url!!.url
                                                Log.d("scan", "title:" + title + " \n" + "url:" + url)
                                                // A null or empty URL is skipped, and the callback
                                                // runs from the task's success listener.
                                                if (!url.isNullOrEmpty()) result?.invoke(url)
                                            }
                                        }
                                    }
                                }
                                .addOnFailureListener {}
                                .addOnCompleteListener { imageProxy.close() }
                        })
                    // Clearing earlier bindings first stops a repeated factory run from stacking
                    // use cases. Binding to lifecycleOwner lets CameraX start and stop the camera
                    // with that lifecycle.
                    cameraProviderFuture.get().unbindAll()
                    cameraProviderFuture.get().bindToLifecycle(
                        lifecycleOwner,
                        cameraSelector,
                        preview,
                        imageCapture,
                        imageAnalysis
                    )
                }, ContextCompat.getMainExecutor(context))
                view
            }, modifier = Modifier.fillMaxSize())
            // The bar has a transparent background over the preview. The close icon finishes the
            // host only when the context is an Activity and does nothing otherwise.
            AppBar(
                title = {},
                modifier = Modifier.padding(top = 40.dp),
                navigationIcon = {
                    Image(painterResource(R.drawable.icon_toolbar_close),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .clickable {
                                (context as? Activity)?.finish()
                            }
                    )
                },
                actions = {
                    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                        // Cancelled picks are ignored, and a result that carries no URI returns
                        // early.
                        if (it.resultCode == Activity.RESULT_OK) {
                            val imageUri = it.data?.data ?: return@rememberLauncherForActivityResult
                            // The whole picked image is decoded through the application's content
                            // resolver.
                            val bitmap = MediaStore.Images.Media.getBitmap(application.contentResolver, imageUri)
                            val options = BarcodeScannerOptions.Builder()
                                .setBarcodeFormats(
                                    Barcode.FORMAT_QR_CODE,
                                    Barcode.FORMAT_AZTEC,
                                    Barcode.FORMAT_ALL_FORMATS
                                )
                                .build()
                            // A rotation of 0 is passed because a gallery bitmap has no sensor
                            // orientation to correct.
                            val image = InputImage.fromBitmap(bitmap, 0)
                            val scanner = BarcodeScanning.getClient(options)
                            scanner.process(image)
                                .addOnSuccessListener { barcodes ->
                                    for (barcode in barcodes) {
                                        // URL handling matches the camera path, so either source
                                        // reports results through the same callback.
                                        when (barcode.valueType) {
                                            Barcode.TYPE_URL -> {
                                                val title = barcode.url!!.title
                                                val url = barcode.url!!.url
                                                Log.d("scan", "title:" + title + " \n" + "url:" + url)
                                                if (!url.isNullOrEmpty()) result?.invoke(url)
                                            }
                                        }
                                    }
                                }
                                .addOnFailureListener {

                                }
                        }
                    }
                    Image(painterResource(R.drawable.camera_to_gallery),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .clickable {
                                // An ACTION_GET_CONTENT request for any image type is wrapped in a
                                // chooser, and its result comes back to the launcher above.
                                val intent = Intent()
                                intent.type = "image/*"
                                intent.action = Intent.ACTION_GET_CONTENT
                                launcher.launch(
                                    Intent.createChooser(
                                        intent, "识别相册二维码图片"
                                    )
                                )
                            }
                    )
                },
                backgroundColor = Color.Transparent,
            )
            // This box wraps the frame image and is centered in the parent. Its BottomCenter
            // alignment, together with the 30dp offset, puts the hint text just below the frame's
            // lower edge.
            Box(modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center), contentAlignment = Alignment.BottomCenter) {
                // The frame is re-centered inside the wrapping box, so it stays in the middle even
                // though the box's default alignment is BottomCenter.
                CameraScanBox(Modifier.align(Alignment.Center))
                Text(
                    "将二维码放在框内",
                    modifier = Modifier.offset(y = 30.dp)
                )
            }
        }
    }
}


/**
 * Draws the camera_border drawable with the caller's modifier and no content description, so
 * accessibility services treat it as decorative.
 */
@Composable
fun CameraScanBox(modifier: Modifier) {
    Image(painterResource(R.drawable.camera_border),
        contentDescription = null,
        modifier = modifier
    )
}
