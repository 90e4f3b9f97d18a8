/*
 * Renders voice-message bubbles in the chat list. It claims any VoiceMessage content and inflates
 * the voice item layout. On each bind it picks a bubble background by sender side, shows an
 * animated or a static playing icon from the UiMessage playing flag, and prints a duration that
 * getTime formats from the message's JSON extra. Taps on the content row go to the listener as a
 * child click, long presses open the popup through showLongClickPop, and whole-item clicks are
 * consumed without further action.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.provider

import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imkit.widget.adapter.IViewProviderListener
import com.ixlevel.whochat.imkit.widget.adapter.ViewHolder
import com.ixlevel.whochat.imlib.model.MessageContent
import com.ixlevel.whochat.imlib.model.message.VoiceMessage
import org.json.JSONObject

class VoiceMessageItemProvider : BaseMessageItemProvider<VoiceMessage>() {

    override fun onCreateMessageContentViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflaterView(parent, R.layout.item_child_voice_message)
        return ViewHolder(parent.context, view)
    }

    /**
     * Only VoiceMessage content is routed to this provider; every other content type falls through
     * to other providers.
     */
    override fun isMessageViewType(messageContent: MessageContent?): Boolean {
        return messageContent is VoiceMessage
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        message: VoiceMessage?,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ) {
        if (message == null) {
            return
        }

        // isFromMe comes from the base provider and picks the sender-side background or the
        // receiver-side one.
        holder.setBackgroundResource(
            R.id.card_msg,
            if (isFromMe) R.drawable.shape_solid_f4ecff_corner_4dp else R.drawable.shape_solid_f5f7fa_corner_4dp
        )

        val minBubbleWidth = holder.context.dp2px(64)
        val maxBubbleWidth = holder.context.dp2px(200)
        val maxDuration = IMConfig.getInstance().chatConfig.voiceRecordTimeLimit[1].toLong()

        // The animation drawable is fetched anew on every bind; when the resource is not an
        // AnimationDrawable, an stays null and a playing item gets its icon cleared rather than
        // animated.
        val voicePlayingDrawable = ContextCompat.getDrawable(holder.context, R.drawable.an_voice_playing)
        var an: AnimationDrawable? = null
        if (voicePlayingDrawable is AnimationDrawable) {
            an = voicePlayingDrawable
        }

        val playingView = holder.getView(R.id.iv_voice_playing) as ImageView?
        if (uiMessage.isPlaying) {
            playingView?.setImageDrawable(an)
            an?.start()
        } else {
            playingView?.setImageResource(R.drawable.im_voice_playing_3)
        }

        // JSONObject.opt returns null for a missing key, so an absent "playtime" leaves
        // playTimeLimit null and the duration shows as "0".
        val extra: JSONObject? = message.extra
        var playTimeLimit: String? = null
        if (extra != null) {
            if (extra.opt("playtime") != null) {
                playTimeLimit = extra.opt("playtime").toString()
            }
        }

        val time = getTime(playTimeLimit)

        if(time != null){
            Log.d("zzz", "playtime: $time")

            if ((holder.setText(R.id.message, time) == null)) {
                holder.setText(R.id.message, "default")
            }

        }else{
            holder.setText(R.id.message, "default")
        }

        val viewLl = holder.getView(R.id.ll_child_content)
        if (viewLl != null) {
            // The click passes the row id with a fixed value of 1, so the listener decides what a
            // tap on the voice row does, such as toggling playback.
            viewLl.setOnClickListener { view ->
                listener?.onChildViewClick(
                    R.id.ll_child_content,
                    1,
                    uiMessage
                )
            }
            // Returning true consumes the long press, so the click listener does not also fire
            // after the popup opens.
            viewLl.setOnLongClickListener { view ->
                showLongClickPop(parentHolder, uiMessage)
                true
            }
        }


    }

    /**
     * Splits an "h:m:s" string and keeps only the minute and second parts, marking minutes with '
     * and seconds with ''; for example "00:01:05" gives "1'5''", "00:00:30" gives "30''", and null
     * gives "0".
     */
    private fun getTime(time: String?): String {
        var timeString = ""

        if (time != null) {

            val list: List<String> = time.split(":")
            //(hour,minutes,second)
            val result: List<Int> = list.map { str ->
                str.toIntOrNull() ?: 0  //null:0
            }

            // Index 0 (hours) is ignored, so "01:00:00" yields "0"; zero parts and unparsable
            // parts, which map to 0, are skipped.
            result.forEachIndexed { index, elem ->
                when (index) {
                    1 -> if (elem != 0) timeString += "$elem'"
                    2 -> if (elem != 0) timeString += "$elem''"
                }
            }
        }

        // Every part zero or missing leaves the string empty, which is replaced by "0".
        if (timeString == "") {
            timeString = "0"
        }

        return timeString
    }

    /**
     * Returning true marks item clicks as handled, so the bubble itself does nothing on tap;
     * playback is driven through the child click above.
     */
    override fun onItemClick(
        holder: ViewHolder,
        t: VoiceMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean {
        return true
    }
}
