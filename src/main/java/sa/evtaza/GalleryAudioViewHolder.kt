package sa.evtaza

import android.view.View
import android.widget.SeekBar
import app.text.FragmentHost
import app.text.ValueCallback
import com.silarc.android.R
import sa.beldelix.DateUtils
import sa.dalravik.AudioPlayer
import sa.lanbetec.AttachmentItem
import sa.lanbetec.MessageItem

/**
 * An audio or voice row of the chat gallery: name, size and time like the file rows, plus a
 * play/pause button, a seek bar and the played time. The gallery's one AudioPlayer plays it.
 */
class GalleryAudioViewHolder(
    itemView: View,
    itemDownloadAction: ValueCallback<AttachmentItem>,
    itemClickAction: ValueCallback<MessageItem>,
    itemLongClickAction: ValueCallback<MessageItem>
) : ChatAttachmentViewHolder(itemView, itemDownloadAction, itemClickAction, itemLongClickAction) {

    private val actionView by lazy(ActionViewLookup(itemView))
    private val waveformView by lazy(WaveformViewLookup(itemView))
    private val spendTimeView by lazy(SpendTimeViewLookup(itemView))

    /**
     * The divider under the row; the adapter hides it under the last row of a date section.
     */
    val bottomLine: View?
        get() = bottomLineView

    private var ticker: Runnable? = null

    fun bind(message: MessageItem, typeOfFragment: FragmentHost.FragmentType, player: AudioPlayer, isSelected: Boolean) {
        fill(message, typeOfFragment, isSelected)
        val attachment = message.getAttachmentInfo() ?: return
        nameTextView.text = attachment.getFileName()
        bindAttachment(attachment, message)
        waveformView?.max = attachment.getDuration().coerceAtLeast(1)
        actionView?.setOnClickListener {
            if (player.isPlayingItem(attachment)) {
                player.pause()
            } else {
                player.play(attachment, player.getPosition(attachment).toFloat())
            }
            refreshState(attachment, player)
        }
        waveformView?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    player.seekItem(attachment, progress)
                    spendTimeView?.text = DateUtils.formatDuration(progress / 1000)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        itemView.setOnClickListener { onItemClicked(message) }
        itemView.setOnLongClickListener { onItemLongClicked(message) }
        refreshState(attachment, player)
    }

    /**
     * Play or pause icon with its word, and while playing the seek bar and time move every 200 ms.
     */
    private fun refreshState(attachment: AttachmentItem, player: AudioPlayer) {
        val playing = player.isPlayingItem(attachment)
        actionView?.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
        actionView?.contentDescription = itemView.context.getString(if (playing) R.string.pause else R.string.play)
        val position = player.getPosition(attachment)
        waveformView?.progress = position
        spendTimeView?.text = if (playing || position > 0) {
            DateUtils.formatDuration(position / 1000)
        } else {
            attachment.getDurationText()
        }
        ticker?.let { itemView.removeCallbacks(it) }
        ticker = if (playing) {
            Runnable { refreshState(attachment, player) }.also { itemView.postDelayed(it, 200) }
        } else {
            null
        }
    }
}
