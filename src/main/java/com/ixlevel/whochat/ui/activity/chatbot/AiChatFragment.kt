/*
 * Drives an AI chat screen made of a vertical message list, a horizontal row of prompt chips, an
 * input bar and a floating avatar that opens an assistant switcher. The view model's chat LiveData
 * fills the list. Streamed answers arrive through a websocket callback that initView registers
 * with IMCenter and onDestroy removes; each payload is routed by type into handleUpdateMessage or
 * handleEndMessage, which get the changed row index from the view model, then refresh and scroll
 * that row. The shared state field turns QUERYING on partial updates and IDLE on final ones, and
 * prompt taps are refused while it is QUERYING. Selecting an assistant, at start or later through
 * AiManager's observer, reloads that channel's history and restyles the avatar.
 */
package com.ixlevel.whochat.ui.activity.chatbot

import android.content.res.ColorStateList
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.constant.CC
import com.ixlevel.whochat.data.network.response.AiChatBean
import com.ixlevel.whochat.databinding.FragmentAiChatBinding
import com.ixlevel.whochat.databinding.LayoutAiAssistantFloatBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.keyboard.model.ConversationIdentifier
import com.ixlevel.whochat.imkit.keyboard.model.ConversationType
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.socket.AIWebsocketCallback
import com.ixlevel.whochat.imlib.util.clickFlow
import com.ixlevel.whochat.imlib.util.throttleFirst
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.adapter.AIMessageListAdapter
import com.ixlevel.whochat.ui.adapter.AIPromptAdapter

import io.noties.markwon.Markwon

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.json.JSONObject
import org.koin.android.ext.android.inject

class AiChatFragment :
    BaseBindingFragment<FragmentAiChatBinding>(FragmentAiChatBinding::inflate) {

    /**
     * IDLE means a new prompt may be sent; QUERYING means an answer is still streaming in.
     */
    enum class State(val value: Int) {
        IDLE(0),
        QUERYING(1);
    }

    private val viewModel: AIChatViewModel by inject()

    private val markwon: Markwon by inject()

    /**
     * Reading markwon here resolves its lazy Koin injection while the fragment is constructed, so
     * a Markwon instance must already be registered at that point.
     */
    private val chatAdapter: AIMessageListAdapter = AIMessageListAdapter(markwon)
    private val promptAdapter: AIPromptAdapter = AIPromptAdapter()

    /**
     * Null until initFloat inflates the stub, which is why every later use goes through safe
     * calls.
     */
    private var assistantFloatBinding: LayoutAiAssistantFloatBinding? = null

    // 当前WebSocket常用指令数据消息流转状态
    private var state = State.IDLE

    /**
     * Registered against the fragment lifecycle in initView; only selection changes do work here,
     * by routing the new assistant into updateSelectAi.
     */
    private val aiChangeListener = object : AiChangeListener {
        override fun onAiChanged(isCurAi: Boolean, enable: Boolean) {

        }

        override fun onSelectAiChanged(aiChatBean: AiChatBean) {
            updateSelectAi(aiChatBean)
        }
    }

    /**
     * initFloat must run before updateSelectAi and showGuide, because both read
     * assistantFloatBinding and would silently do nothing on its null value.
     */
    override fun initView() {
        IMCenter.getInstance().registerAiCallback(listener)

        AiManager.getInstance().registerAiObserver(lifecycle, aiChangeListener)

        initMsgRecycler()
        initPromptRecycler()
        initInput()
        initFloat()
        AiManager.getSelectAi()?.let {
            updateSelectAi(it)
        }

        showGuide()

        // Seeds the chips with channelPromptList; handleSuggest later replaces them with server
        // suggestions.
        promptAdapter.setList(channelPromptList.toMutableList())
    }

    override fun initObserver() {
        viewModel.chatList.observe(this) {
            chatAdapter.submitList(it)
            // The short delay gives the adapter time to apply the new list before scrolling, so a
            // list of 5 rows scrolls to index 4 once it is laid out.
            lifecycleScope.launch {
                delay(150)
                binding.messageList.scrollToPosition(it.size - 1)
            }
        }
    }

    private fun initMsgRecycler() {
        binding.messageList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // With no item animator, the repeated notifyItemChanged calls for a streaming answer
            // redraw the row in place without a change animation.
            itemAnimator = null
            adapter = chatAdapter
            itemAnimator?.changeDuration = 0L
            // Clears earlier decorations so running this setup again does not stack the spacing.
            if (itemDecorationCount > 0) {
                for (i in 0..itemDecorationCount) {
                    removeItemDecorationAt(i)
                }
            }
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.top = 0
                    outRect.left = 0
                    outRect.right = 0
                    // Every message row gets a 20dp gap below it and no other inset.
                    outRect.bottom = dp2px(requireContext(), 20)
                }
            })
        }
    }

    private fun initPromptRecycler() {
        binding.promptList.adapter = promptAdapter
        binding.promptList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        if (binding.promptList.itemDecorationCount > 0) {
            for (i in 0..binding.promptList.itemDecorationCount) {
                binding.promptList.removeItemDecorationAt(i)
            }
        }
        binding.promptList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = 0
                // The first chip gets 16dp on its left and the others 8dp, so three chips get 16,
                // 8 and 8.
                val left = if (parent.getChildAdapterPosition(view) == 0) {
                    dp2px(requireContext(), 16)
                } else {
                    dp2px(requireContext(), 8)
                }
                outRect.left = left
                // Only the last chip gets a 72dp trailing gap; an adapter with no items falls back
                // to a count of 0, which matches no real position.
                val right =
                    if (parent.getChildAdapterPosition(view) == ((parent.adapter?.itemCount
                            ?: 0) - 1)
                    ) {
                        dp2px(requireContext(), 72)
                    } else {
                        0
                    }
                outRect.right = right
                outRect.bottom = 0
            }
        })

        // Taps are ignored while no assistant is selected, and items that are not Strings are
        // skipped.
        promptAdapter.setOnItemClickListener { adapter, view, position ->
            val aiChatBean = AiManager.getSelectAi() ?: return@setOnItemClickListener
            if (state == State.QUERYING) {
                showToast("正在回答中，请稍等")
            } else { // IDLE
                val prompt = adapter.data.getOrNull(position) as? String
                prompt?.let {
                    // Sends the chip text as a text-type AI message from the current uid to the
                    // selected assistant, then hides the chip row until handleSuggest shows new
                    // suggestions.
                    IMCenter.getInstance().sendMessage(
                        Message.obtainAiMessage(
                            UserInfo.uid,
                            it,
                            aiChatBean,
                            CC.TEXT.value
                        )
                    )
                    binding.promptList.isVisible = false
                }
            }
        }
    }

    private fun initInput() {
        // Binds the input bar to an AI_CHAT conversation keyed by the current uid, so typed
        // messages go through the same IM pipeline as the prompt chips.
        binding.ocInput.attach(
            this,
            ConversationIdentifier(ConversationType.AI_CHAT, UserInfo.uid, ""),
            null
        )
    }

    private fun initFloat() {
        // A ViewStub can be inflated only once, so this setup must run a single time per view.
        val stub = binding.assistantFloatStub.inflate()
        stub.apply {
            assistantFloatBinding = LayoutAiAssistantFloatBinding.bind(stub)
            assistantFloatBinding?.root?.apply {
                // Only the first tap in any 500 ms window opens the switcher; showNow commits
                // synchronously, and the collection stops with the view lifecycle.
                clickFlow()
                    .throttleFirst(500L)
                    .onEach {
                        SwitchAiAssistantFragment().showNow(
                            childFragmentManager,
                            "SwitchAiAssistantFragment"
                        )
                    }.launchIn(viewLifecycleOwner.lifecycleScope)
            }
        }
    }

    private fun showGuide() {
        assistantFloatBinding?.root?.apply {
            // The guide runs only until AiManager records it as shown, and the flag is set even
            // when the mask cannot be attached.
            if (!AiManager.isGuideShowed()) {
                val popupWindow = PopupWindow(requireContext())
                // The mask is added to the window's decor view so it covers the whole screen; if
                // the decor view is not a ViewGroup, no mask is shown.
                val rootView = requireActivity().window.decorView as? ViewGroup
                if (rootView != null) {
                    val maskView = FrameLayout(requireContext())
                    maskView.elevation = 2F
                    maskView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_000000_35))
                    val guideImage = ImageView(requireContext()).apply {
                        layoutParams = ViewGroup.LayoutParams(dp2px(requireContext(), 284), dp2px(requireContext(), 378))
                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                        setImageResource(R.drawable.ai_switch_guide)
                    }
                    maskView.addView(guideImage)
                    rootView.addView(maskView, ViewGroup.LayoutParams(-1, -1))
                    // Tapping anywhere on the dimmed mask removes it, guide image included.
                    maskView.setOnClickListener { rootView.removeView(maskView) }
                }

                // Raises the avatar and moves it to the top of its parent's drawing order.
                assistantFloatBinding?.root?.elevation = 4F
                assistantFloatBinding?.root?.bringToFront()
                AiManager.switchGuideShowed()
            }
        }
    }

    private fun updateSelectAi(aiChatBean: AiChatBean) {
        lifecycleScope.launch {
            // History loading runs in a coroutine, so the prompt and avatar updates below happen
            // before it finishes.
            viewModel.loadChannelChat(UserInfo.uid, aiChatBean.id)
        }

        promptAdapter.notifyDataSetChanged()
        binding.promptList.scrollToPosition(0)

        assistantFloatBinding?.ivAssistant?.apply {
            // The ring colour is a resource id chosen by AiManager for the assistant id and
            // resolved against this context.
            val strokeColor = AiManager.getAiStrokeColor(aiChatBean.id)
            setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), strokeColor)))
            // Loads the assistant icon as a circle and falls back to the built-in assistant
            // drawable when loading fails.
            Glide.with(this)
                .load(aiChatBean.icon)
                .transform(CircleCrop())
                .error(R.drawable.ic_ai_assistant)
                .into(this)
        }
    }

    private val listener = object : AIWebsocketCallback {
        override fun updateMessage(data: JSONObject, type: Int) {
            data
                ?: return
            lifecycleScope.launch {
                // Answer rows are keyed by the server uuid plus "-answer", so "abc" becomes
                // "abc-answer"; an empty uuid stays empty.
                val uuid =
                    data.optString("uuid")
                        .run {
                            if (isNotEmpty()) {
                                "$this-answer"
                            } else {
                                this
                            }
                        }
                // The channel comes from field "f"; an empty channel makes handleUpdateMessage
                // drop the chunk.
                val channel = data.optString("f")
                // Partial text: longer self-introduction phrases are replaced before the bare name
                // they contain, because replacing the bare name first would keep the longer
                // phrases from matching.
                if (type == CC.AI_9090_UPDATE.value) {
                    state = State.QUERYING
                    val text = data.optString("text")
                        .replace("我是Bing", getString(R.string.i_am))
                        .replace("我是微软必应", getString(R.string.i_am))
                        .replace("Bing", getString(R.string.ai_title))
                    handleUpdateMessage(uuid, text, channel)
                } else if (type == CC.AI_9090_END.value) {
                    state = State.IDLE
                    val textBuilder = StringBuilder()
                    viewModel.parseBingChatBean(data.toString())?.let {
                        if (!it.main.isNullOrEmpty()) {
                            textBuilder.append(it.main)
                        }
                        if (!it.refer.isNullOrEmpty()) {
                            // Localises the "Learn more" label and starts each bracketed reference
                            // on its own line, so "[1] a [2] b" becomes "\n[1] a \n[2] b".
                            val text = it.refer?.replace("Learn more", getString(R.string.lean_more))?.replace("[", "\n[")
                            textBuilder.append("\n").append(text)
                        }
                        // An answer with no main and no reference text adds no row, yet its
                        // suggestions are still applied below.
                        if (textBuilder.isNotEmpty()) {
                            textBuilder.toString().run {
                                val text = this.replace("我是Bing", getString(R.string.i_am))
                                    .replace("我是微软必应", getString(R.string.i_am))
                                handleEndMessage(uuid, text, channel)
                            }
                        }

                        handleSuggest(it.suggest, channel)
                    }
                } else if (type == CC.AI_9094.value) {
                    state = State.IDLE
                    val text = data.optString("message").replace("Bard", getString(R.string.ai_title))
                        .replace("Google AI", getString(R.string.title))
                        .replace("谷歌", getString(R.string.title))
                    handleEndMessage(uuid, text, channel)
                } else if (type == CC.AI_9098_UPDATE.value) {
                    state = State.QUERYING
                    val text = data.optString("message")
                        .replace("Bard", getString(R.string.ai_title))
                        .replace("Google AI", getString(R.string.title))
                        .replace("谷歌", getString(R.string.title))
                    handleUpdateMessage(uuid, text, channel)
                } else if (type == CC.AI_9098_END.value) {
                    state = State.IDLE
                    val text = data.optString("message")
                        .replace("Bard", getString(R.string.ai_title))
                        .replace("Google AI", getString(R.string.title))
                        .replace("谷歌", getString(R.string.title))
                    handleEndMessage(uuid, text, channel)
                } else if (type == CC.AI_9099.value) {
                    state = State.IDLE
                    data.optString("message").run {
                        val text = this.replace("Bard", getString(R.string.ai_title))
                            .replace("Google AI", getString(R.string.title))
                            .replace("谷歌", getString(R.string.title))
                        handleEndMessage(uuid, text, channel)
                    }
                } else if (type == CC.AI_9100.value) {
                    state = State.IDLE
                    data.optString("message").run {
                        val text = this.replace("Bard", getString(R.string.ai_title))
                            .replace("Google AI", getString(R.string.title))
                            .replace("谷歌", getString(R.string.title))
                        handleEndMessage(uuid, text, channel)
                    }
                } else if (type == CC.AI_9101_END.value) {
                    state = State.IDLE
                    data.optString("message").run {
                        val text = this.replace("Bard", getString(R.string.ai_title))
                            .replace("Google AI", getString(R.string.title))
                            .replace("谷歌", getString(R.string.title))
                        handleEndMessage(uuid, text, channel)
                    }
                }
            }
        }
    }

    /**
     * Chunks with empty text or no channel are dropped; the view model returns the index of the
     * row it changed, or null to skip the refresh.
     */
    private fun handleUpdateMessage(uuid: String, value: String, channel: String) {
        lifecycleScope.launch {
            if (value.isEmpty() || channel.isEmpty()) {
                return@launch
            }
            viewModel.handleUpdateMessage(uuid, value, channel)?.let { index ->
                chatAdapter.notifyItemChanged(index)
                val layoutManager = binding.messageList.layoutManager as? LinearLayoutManager
                layoutManager?.apply {
                    // Places the row's top edge its own height above the list top, so a 600px row
                    // gets offset -600; a row not laid out yet uses 0 and lands at the top.
                    val view = findViewByPosition(index)
                    val viewHeight = if (view != null && view.height >= 0) {
                        view.height
                    } else {
                        0
                    }
                    scrollToPositionWithOffset(index, -viewHeight)
                }
            }
        }
    }

    /**
     * Unlike handleUpdateMessage, this does not filter out empty text or empty channels before
     * asking the view model.
     */
    private fun handleEndMessage(uuid: String, value: String, channel: String) {
        lifecycleScope.launch {
            viewModel.handleEndMessage(uuid, value, channel)?.let { index ->
                chatAdapter.notifyItemChanged(index)
                // 滚动列表位置
                val layoutManager = binding.messageList.layoutManager as? LinearLayoutManager
                layoutManager?.apply {
                    val view = findViewByPosition(index)
                    // The first scroll uses the height the row had before rebinding with the final
                    // text.
                    var viewHeight = if (view != null && view.height >= 0) {
                        view.height
                    } else {
                        0
                    }
                    scrollToPositionWithOffset(index, -viewHeight)
                    // After 50 ms the height is read again, once the rebound row can reflect the
                    // final text, and the scroll is repeated with the new offset.
                    view?.postDelayed({
                        viewHeight = if (view.height >= 0) {
                            view.height
                        } else {
                            0
                        }
                        scrollToPositionWithOffset(index, -viewHeight)
                    }, 50)
                }
            }
        }
    }

    private fun handleSuggest(suggest: String?, channel: String) {
        // A null or empty suggestion string leaves the current chips in place.
        if (suggest.isNullOrEmpty()) {
            return
        }
        // Splits the suggestions into lines and drops blank ones, so "a\n\nb" gives the chips "a"
        // and "b" and makes the row visible.
        suggest.split("\n")
            .filter {
                it.isNotEmpty()
            }
            .apply {
                promptAdapter.setList(this.toMutableList())
                binding.promptList.isVisible = true
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the websocket callback so answers stop arriving after the fragment is
        // destroyed.
        IMCenter.getInstance().removeAiCallback()
    }

    /**
     * Builds a rounded ring: the outer corners use radius, the inner cut-out is inset by
     * strokeWidth on every side with radius minus strokeWidth, so radius 12 and stroke 2 give
     * inner corners of 10.
     */
    fun createDrawable(colors: IntArray, radius: Float, strokeWidth: Float): ShapeDrawable {
        val shape = RoundRectShape(
            floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius),
            RectF(strokeWidth, strokeWidth, strokeWidth, strokeWidth),
            floatArrayOf(
                radius - strokeWidth,
                radius - strokeWidth,
                radius - strokeWidth,
                radius - strokeWidth,
                radius - strokeWidth,
                radius - strokeWidth,
                radius - strokeWidth,
                radius - strokeWidth
            )
        )
        val shaderFactory = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                // The gradient runs diagonally from top-left to bottom-right, is rebuilt for each
                // new size, spaces the colours evenly because positions are null, and clamps at
                // the ends.
                return LinearGradient(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                    colors,
                    null,
                    Shader.TileMode.CLAMP
                )
            }
        }
        val paintDrawable = ShapeDrawable(shape)
        paintDrawable.shaderFactory = shaderFactory
        return paintDrawable
    }
}
