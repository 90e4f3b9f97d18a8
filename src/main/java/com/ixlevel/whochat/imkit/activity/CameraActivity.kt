/*
 * Shows a CameraX preview and returns one compressed image to the caller, either a new photo or
 * one picked from the gallery. startCamera binds a preview and a fresh ImageCapture to the chosen
 * lens and stores that ImageCapture in a field. takePhoto and the flash button read that field;
 * the lens button changes cameraSelector and then calls startCamera again to rebind. Photos are
 * written to a new cache folder, compressed with Luban, and passed to setResultOkFinish. That
 * method reads the image size and finishes with RESULT_OK. Callback-based APIs are wrapped in
 * suspendCancellableCoroutine so they can be awaited in lifecycleScope.
 */
package com.ixlevel.whochat.imkit.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.ixlevel.whochat.databinding.ActivityCameraBinding
import com.ixlevel.whochat.imlib.util.clickFlow
import com.ixlevel.whochat.imlib.util.throttleFirst
import com.ixlevel.whochat.utils.GlideEngine
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import top.zibin.luban.Checker
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class CameraActivity : AppCompatActivity() {

    /**
     * Set in onCreate. Reading binding before that, or after it is cleared, throws because of the
     * non-null assertion.
     */
    private var _binding: ActivityCameraBinding? = null
    private val binding get() = _binding!!

    /**
     * Stays null until the camera provider listener in startCamera runs. Until then takePhoto
     * returns early and the flash button changes nothing.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Created at the end of onCreate and shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService // 用于相机处理的执行器
    val TAG = "CameraActivity"
    /**
     * The millisecond field gives captures taken in the same second different names. Each capture
     * also gets its own UUID folder.
     */
    private val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"

    //默认摄像头
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    /**
     * 获取缓存目录下随机子文件夹中的相机照片文件夹
     */
    private fun getUserCacheImgFile(): File {
        // A new random UUID is made on every call, so each photo gets its own folder of the form
        // cacheDir/<uuid>/camera.
        val targetFile = File(
            cacheDir.absolutePath + File.separator +
                    UUID.randomUUID() + File.separator + "camera"
        )
        if (!targetFile.exists()) {
            targetFile.mkdirs()
        }
        return targetFile
    }

    /**
     * 拍照并保存到缓存目录，压缩后返回结果
     */
    private fun takePhoto() {
        // 获取稳定的引用到可修改的图像捕获用例
        val imageCapture = imageCapture ?: return
        // 创建带时间戳的输出文件来保存图像
        val name = SimpleDateFormat(FILENAME_FORMAT, Locale.CHINA)
            .format(System.currentTimeMillis())

        // The image is written straight to this file, because the output options below are built
        // only from photoFile.
        val photoFile = File(getUserCacheImgFile(), "$name.jpg")

        // 图像的元数据
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name) //文件名
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg") //文件类型
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/CameraX-Image") //存放路径
            }
        }

        // 创建输出选项对象，它包含有关我们希望输出的内容的所有元数据：
        val outputOptions = ImageCapture.OutputFileOptions
            .Builder(photoFile)
            .build()

        //设置拍照监听
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                // On failure the error is logged and shown as a toast. The activity stays open, so
                // the user can press capture again.
                override fun onError(exc: ImageCaptureException) {
                    val msg = "Photo capture failed: ${exc.message}"
                    Log.e(TAG, msg, exc)
                    Toast.makeText(this@CameraActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    //图片保存成功
                    // 在协程中等待Luban压缩，防止阻塞
                    lifecycleScope.launch {
                        // Suspends until Luban reports success or failure. Only after that are the
                        // result dimensions read and the activity finished.
                        val compressFilePath = getCompressFilePath(output.savedUri)
                        Log.d(TAG, "Photo capture succeeded! outputUri:${output.savedUri} \n compressPath:$compressFilePath")
                        setResultOkFinish(compressFilePath)
                    }
                }
            })
    }

    /**
     * Decodes only the image bounds, off the main thread, so no pixel memory is allocated. If
     * decoding fails, BitmapFactory leaves outWidth and outHeight at -1, and those values are
     * returned as they are. The result Intent carries a Bundle under "result" holding the path
     * under CompressPath, plus the extras "width" and "height".
     */
    fun setResultOkFinish(compressFilePath: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(compressFilePath, options)
            val outWidth = options.outWidth
            val outHeight = options.outHeight
            // setResult and finish are called on the main thread after the IO work is done.
            withContext(Dispatchers.Main) {
                val intent = Intent().apply {
                    val result = Bundle()
                    result.putString(CompressPath, compressFilePath) // 压缩文件路径
                    putExtra("result", result)
                    putExtra("width", outWidth)
                    putExtra("height", outHeight)
                }
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * luban 压缩图片
     * @param originUri 拍照的原始图片地址
     */
    suspend fun getCompressFilePath(originUri: Uri?): String = suspendCancellableCoroutine { continuation ->
        Luban.with(this)
            .load(originUri)
            .ignoreBy(100)
            .setCompressListener(object : OnNewCompressListener {
                override fun onStart() {
                    // 你可以在这里开始处理压缩事件
                    // 例如：显示进度条
                }

                // Resumes with the compressed file's absolute path, or with an empty string if
                // Luban gives no file.
                override fun onSuccess(source: String?, compressFile: File?) {
                    // 当压缩成功时，调用 continuation.resume 返回压缩后的文件路径
                    continuation.resume(compressFile?.absolutePath ?: "")
                }

                override fun onError(source: String?, e: Throwable?) {
                    // 当压缩失败时，返回原始文件路径
                    val originPath = if (Checker.isContent(originUri.toString())) {
                        originUri.toString()
                    } else {
                        originUri?.path
                    }
                    originPath?.let {
                        continuation.resume(it)
                    }
                }
            })
            .launch()
    }

    /**
     * 使用相机，绑定生命周期以及看得见的东西，比如：拍照、取景等操作
     */
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main thread once the provider future completes, so get() does
        // not block here.
        cameraProviderFuture.addListener({
            //将相机的生命周期绑定到生命周期所有者，这样就不用管相机的开启和关闭
            val cameraProvider = cameraProviderFuture.get()

            //预览对象，并将其连接到 PreviewView
            val preview = Preview.Builder()
                .build()
                .also {
                    it.setSurfaceProvider(binding.viewPreview.surfaceProvider)
                }

            // 添加ImageCapture 用例到相机
            imageCapture = ImageCapture.Builder().build()
            // Set the flash mode to off
            imageCapture?.flashMode = ImageCapture.FLASH_MODE_OFF

            try {
                // Unbind use cases before rebinding解除绑定以前的用例
                cameraProvider.unbindAll()
                // Bind use cases to camera绑定用例到相机上
                cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture
                )
            } catch (exc: Exception) {
                // A bind failure is only logged and the activity stays on screen.
                Log.e(TAG, "相机绑定异常 ${exc.message}")
            }
        }, ContextCompat.getMainExecutor(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 开启相机
        startCamera()
        //绑定相机取消按钮
        binding.ivClose.setOnClickListener {
            finish() // 取消并且关闭相机窗口
        }
        //绑定前后抽切换摄像头按钮
        binding.ivRotate.setOnClickListener {
            // Flips only between the two default selectors and then rebinds through startCamera.
            // Any other selector is left unchanged.
            if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
            } else if (cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
                cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            }
            startCamera()
        }
        //绑定闪光灯按钮
        binding.ivFlash.setOnClickListener {
            // Swaps only between ON and OFF. Any other flash mode is left unchanged, and while
            // imageCapture is null the tap does nothing.
            if (imageCapture?.flashMode == ImageCapture.FLASH_MODE_ON) {
                imageCapture?.flashMode = ImageCapture.FLASH_MODE_OFF
            } else if (imageCapture?.flashMode == ImageCapture.FLASH_MODE_OFF) {
                imageCapture?.flashMode = ImageCapture.FLASH_MODE_ON
            }
        }
        //相册按钮
        binding.ivGallery.setOnClickListener {
            lifecycleScope.launch {
                // Suspends until the gallery returns. An empty selection gives null from
                // firstOrNull, so nothing happens. A cancel in getPicFile cancels this coroutine,
                // so the activity stays open.
                val picFile = getPicFile(true).firstOrNull()
                picFile?.let {
                    // Prefers the compressed path and falls back to realPath when compressPath is
                    // null or empty.
                    val compressFilePath = picFile.compressPath.let { path ->
                        if (path.isNullOrEmpty()) picFile.realPath else path
                    }
                    Log.d(TAG, "Photo capture succeeded! \n path:${picFile.path} " +
                            "\n realPath:${picFile.realPath} \n originalPath:${picFile.originalPath} " +
                            "\n compressPath:${picFile.compressPath}")
                    setResultOkFinish(compressFilePath)
                }
            }
        }
        //拍照按钮
        binding.ivCapture.clickFlow().throttleFirst(700)
            .onEach {
                takePhoto()
            }.launchIn(lifecycleScope)

        cameraExecutor = Executors.newSingleThreadExecutor() // 初始化相机支持的执行器线程
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    /**
     * 相册调用
     */
    suspend fun getPicFile(isCompress: Boolean = false) = suspendCancellableCoroutine { continuation ->
        //全部
        val model = PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())

        model.setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(1)// 最大图片选择数量 int
        if (isCompress) {
            model.setCompressEngine(object : CompressFileEngine {
                override fun onStartCompress(
                    context: Context?,
                    list: java.util.ArrayList<Uri>?,
                    listener: OnKeyValueResultCallbackListener?
                ) {

                    // Each successful compression is reported to the picker as a pair: the source
                    // as the key and the compressed absolute path as the value. An empty string is
                    // sent as the value when Luban gives no file.
                    Luban.with(context).load(list).ignoreBy(10)
                        .setCompressListener(object : OnNewCompressListener {
                            override fun onStart() {
                            }

                            override fun onSuccess(source: String?, compressFile: File?) {
                                Log.d(TAG, "Luban--onSuccess: source: $source; compressFile:${compressFile?.absolutePath}")
                                listener?.onCallback(source, compressFile?.absolutePath ?: "")
                            }

                            override fun onError(source: String?, e: Throwable?) {
                                Log.d(TAG, "Luban--onError: $e")
                                // A compression error cancels the whole suspended call, so the
                                // caller's coroutine is cancelled instead of getting a partial
                                // result.
                                continuation.cancel()
                            }
                        }).launch()

                }
            })
        }
        model.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                Log.d(TAG, "PictureSelector--onResult: ${result.size}")
                continuation.resume(result)
            }

            override fun onCancel() {
                Log.d(TAG, "PictureSelector--onCancel")
                continuation.cancel()
            }
        })
    }

    /**
     * Callers read the Bundle stored under "result" and then look up the compressed path under
     * this key.
     */
    companion object {
        // 设置结果 Intent 中的参数, compressPath为Bundle中的key值，所对应value是压缩文件的路径
        const val CompressPath = "compress_path"
    }

}
