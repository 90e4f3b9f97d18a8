/*
 * Hosts the AI chat screen, and on Android 11 and later it gives the activity a white status bar
 * with dark icons while the fragment's view exists. onCreateView saves the previous appearance and
 * color in the two public fields. onDestroyView writes them back before it drops the binding, so
 * these two calls work as a pair.
 */
package com.ixlevel.whochat.ui.fragment.chat

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.fragment.app.Fragment
import com.ixlevel.whochat.databinding.FragmentAiChatBinding

class AIChatFragment : Fragment() {


    private var _binding: FragmentAiChatBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView, because any access outside that
     * span hits a null _binding and throws.
     */
    private val binding get() = _binding!!

    var systemBarAppearance: Int? = null
    var systemBarColor: Int? = null


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAiChatBinding.inflate(inflater, container, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Saved so onDestroyView can restore the activity's bars; null when the window has no
            // controller.
            systemBarAppearance = requireActivity().window.insetsController?.systemBarsAppearance
            systemBarColor = requireActivity().window.statusBarColor

            requireActivity().window.insetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
            requireActivity().window.statusBarColor = Color.WHITE
        }

        return binding.root
    }

    override fun onDestroyView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Only the light-status-bar bit is masked, so restoring copies back just that bit from
            // the saved flags and leaves the other appearance bits as they are.
            systemBarAppearance?.run {
                requireActivity().window.insetsController?.setSystemBarsAppearance(
                        this,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }

            systemBarColor?.run {
                requireActivity().window.statusBarColor = this
            }
        }
        super.onDestroyView()
        // The binding is cleared after super so that no view references are kept once the view is
        // gone.
        _binding = null
    }
}
