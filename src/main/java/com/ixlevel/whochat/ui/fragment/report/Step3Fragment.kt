/*
 * Hosts the report picture step: a Compose Step2Screen bound to the injected ReportViewModel, with
 * back, close and add-picture callbacks supplied from here. Adding a picture opens a bottom list
 * whose camera branch starts CameraActivity through picLauncher and whose gallery branch awaits
 * openGallery in a coroutine. Either branch hands a file path to onCompressCallback, which checks
 * the file and posts an updated vm.pictures list. An observer on that list keeps vm.pictureCount
 * equal to its size.
 */
package com.ixlevel.whochat.ui.fragment.report

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.lxj.xpopup.XPopup
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.activity.CameraActivity
import com.ixlevel.whochat.imkit.keyboard.feture.gallery.openGallery
import com.ixlevel.whochat.imkit.util.checkAndRequestPermission
import com.ixlevel.whochat.imkit.util.permissions_Camera
import com.ixlevel.whochat.ui.compose.report.ReportPictureData
import com.ixlevel.whochat.ui.compose.report.ReportViewModel
import com.ixlevel.whochat.ui.compose.report.Step2Screen
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.io.File

class Step3Fragment : Fragment() {
    private val vm by inject<ReportViewModel>()

    /**
     * Registered as a field initializer because activity-result registration has to happen before
     * the fragment is started. Only a RESULT_OK reply whose "result" bundle holds "compress_path"
     * reaches onCompressCallback.
     */
    private var picLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.getBundleExtra("result")?.apply {
                    getString("compress_path")?.also { path ->
                        onCompressCallback(path)
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).also {
            it.setContent {
                Step2Screen(
                    vm = vm,
                    backClick = { it.findNavController().popBackStack() },
                    closeClick = { activity?.finish() },
                    takePickClick = { takePicture() })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }

    private fun initObserver() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed, even if the
        // fragment itself stays alive.
        vm.pictures.observe(viewLifecycleOwner) {
            vm.pictureCount.value = it.size
        }
    }

    private fun onCompressCallback(path: String) {
        this.lifecycleScope.launch {
            // An empty path is dropped silently, while a missing file shows a toast.
            if (path.isEmpty()) {
                return@launch
            }
            if (!File(path).exists()) {
                Toast.makeText(requireActivity(), "图片不存在", Toast.LENGTH_LONG).show()
                return@launch
            }
            // Requires pictures to hold a non-null list with at least one entry, because the
            // insert below uses size - 1 as its index.
            var list = vm.pictures.value!!.toMutableList()
            // At nine entries the last entry is overwritten in place. Otherwise the new picture
            // goes just before the current last entry: with 3 entries it lands at index 2 and the
            // list grows to 4.
            if (list.size == 9) {
                list[8].type = 1
                list[8].path = path
                list = ArrayList<ReportPictureData>().also { it.addAll(list) }
            } else {
                list.add(
                    list.size - 1, ReportPictureData(
                        type = 1,
                        path = path
                    )
                )
            }
            // postValue delivers the list on the main thread later, and the observer above then
            // updates pictureCount.
            vm.pictures.postValue(list)
        }
    }

    private fun takePicture() {
        //拍照或从相册中获取
        val popupView = XPopup.Builder(requireContext())
            .borderRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                )
            )
            .asBottomList(
                null,
                arrayOf("拍照", "从相册中选取"),
                intArrayOf(),
                0,
                { pos, text ->
                    when (pos) {
                        0 -> {
                            // The camera opens only when the check returns true. Otherwise the tap
                            // ends after the permission request with code 200.
                            if (checkAndRequestPermission(permissions_Camera, 200)) {
                                picLauncher?.launch(Intent(requireActivity(), CameraActivity::class.java))
                            }
                        }

                        1 -> {
                            lifecycleScope.launch {
                                val media = (requireActivity() as AppCompatActivity).openGallery()
                                // Only the first selected item is used, and a null result or null
                                // realPath adds nothing.
                                media?.firstOrNull()?.realPath?.also { path ->
                                    onCompressCallback(path)
                                }
                            }
                        }
                    }
                },
                R.layout.layout_pop_take_pic,
                R.layout.item_pop_take_pic
            )
        // The cancel row comes from the custom layout_pop_take_pic layout, so it is wired up by
        // hand to dismiss the popup.
        popupView.findViewById<View>(R.id.rl_cancel).setOnClickListener {
            popupView.dismiss()
        }
        popupView.show()
    }
}
