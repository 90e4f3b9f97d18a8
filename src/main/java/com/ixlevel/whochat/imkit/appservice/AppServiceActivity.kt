package com.ixlevel.whochat.imkit.appservice

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityAppServiceBinding
import com.ixlevel.whochat.imkit.chat.CenterLayoutManager
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imlib.model.message.ServiceMessage
import com.ixlevel.whochat.imlib.util.createShadow
import com.ixlevel.whochat.network.websocket.message.data.IMsg
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.base.WebViewActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 工作台消息
 */
class AppServiceActivity : BaseBindingActivity<ActivityAppServiceBinding>(
    blockBinding = ActivityAppServiceBinding::inflate
) {
    private val viewModel by viewModel<AppServiceViewModel>()

    private lateinit var peerId: String
    lateinit var sid: String //会话id
    private val adapter = AppServiceAdapter()
    private val handler = Handler(Looper.myLooper()!!)
    private var isScrolling = false

    override fun initView() {
        intent.getStringExtra("f")?.let { peerId = it }
        intent.getStringExtra("sid")?.let { sid = it }

        // A peer id from "f" is required; without it the screen closes.
        if (!::peerId.isInitialized) {
            finish()
            return
        }
        // Without a "sid" extra, the session id is derived from the peer and the current user.
        if (!::sid.isInitialized) {
            sid = IMsg.generateChatSessionId(peerId, UserInfo.uid)
        }
        if (!::sid.isInitialized) {
            finish()
            return
        }

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // An empty title falls back to the default; a missing extra leaves the toolbar title
        // unchanged.
        intent.getStringExtra("title")?.let {
            if (it.isEmpty()) {
                binding.toolbar.setTitle("工作台服务")
            } else {
                binding.toolbar.setTitle(it)
            }
        }

        binding.toolbar.addBarMoreFunc {
            AppServiceSettingActivity.startSettingActivity(this, peerId, sid)
        }

        initMessage()
        initFloatDown()

        viewModel.clearRoomUnReadCount(sid)
    }

    private fun initFloatDown() {
        binding.ivFocusDown.createShadow(8f, spotShadowColor = Color.parseColor("#000000"))
        binding.ivFocusDown.setOnClickListener {
            val count = binding.recyclerMsg.adapter?.itemCount ?: 0
            if (count > 0) {
                // An ongoing fling is stopped first; otherwise it keeps moving the list after the
                // jump.
                if (isScrolling) binding.recyclerMsg.stopScroll()
                (binding.recyclerMsg.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    count - 1,
                    0
                )
            }
        }
    }

    override fun initObserver() {
        lifecycleScope.launch {
            // Collection runs only while STARTED and restarts on each return to the foreground.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.fetchServiceMessages(sid)
                    .collect { msg ->
                        adapter.setDiffNewData(msg.toMutableList())

                        // Cleared again on every emission, so messages that arrive while the
                        // screen is visible are not left unread.
                        viewModel.clearRoomUnReadCount(sid)
                    }
            }
        }
    }

    private fun initMessage() {
        binding.recyclerMsg.let { rv ->
            rv.adapter = adapter
            rv.layoutManager = CenterLayoutManager(rv.context, LinearLayoutManager.VERTICAL, false).also {
                // Stacking from the end keeps a short list pinned to the bottom.
                it.stackFromEnd = true
            }
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            isScrolling = false
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                            isScrolling = true
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Checks 50 ms later so the layout has settled. Every scroll event posts its
                    // own check, and none are cancelled.
                    handler.postDelayed({
                        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                        val lastVisibleItemPosition =
                            layoutManager?.findLastVisibleItemPosition() ?: -1
                        val totalItemCount = recyclerView.adapter?.itemCount ?: 0

                        // Shows the jump-down button when more than 5 items lie below the last
                        // visible one. For example, with 40 items and last visible position 30, 40
                        // - 30 = 10, so it shows. At position 36, 40 - 36 = 4, so it hides. If no
                        // position is found, -1 is used, so a list of 5 or more items shows it.
                        if (totalItemCount - lastVisibleItemPosition > 5) {
                            binding.ivFocusDown.visibility = View.VISIBLE
                        } else {
                            binding.ivFocusDown.visibility = View.GONE
                        }
                    }, 50)
                }
            })

            // Only ServiceMessage items with a non-empty link open a page.
            adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
                val message = (baseQuickAdapter.data.getOrNull(position) as? UiMessage)
                    ?.message?.messageContent as? ServiceMessage

                if (message != null) {
                    if (message.linkmobileurl?.isNotEmpty() == true) {
                        WebViewActivity.start(this, message.linkmobileurl!!)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These extra keys must match those read in initView.
         */
        fun openServiceActivity(context: Context, f: String, sid: String, title: String?) {
            val intent = Intent(context, AppServiceActivity::class.java)
            intent.putExtra("f", f)
            intent.putExtra("sid", sid)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
