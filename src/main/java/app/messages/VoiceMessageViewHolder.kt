/*
 * Binds a voice message row to the chat's shared AudioPlayer: the button toggles play and pause,
 * dragging the seek bar seeks, and refreshState redraws the icon, progress and time. While the
 * message plays, refreshState posts itself on the item view every 200 ms through the single ticker
 * field. Each new bind or refresh cancels the pending tick, and releaseListeners does the same, so
 * a recycled row stops updating for its old message.
 */
package app.messages

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.silarc.android.R
import sa.beldelix.DateUtils
import sa.belvitro.MessageSelection
import sa.brisator.MessageActionsListener
import sa.dalravik.AudioPlayer
import sa.lanbetec.MessageItem

/**
 * A voice message: play/pause button, the waveform seek bar, the played time and the size. The
 * shared AudioPlayer of the chat plays one message at a time.
 */
class VoiceMessageViewHolder(
    itemView: View,
    smp: MessageSelection,
    listener: MessageActionsListener,
    private val audioPlayer: AudioPlayer
) : MessageViewHolder(itemView, smp, listener) {

    private val actionView: ImageView by lazy(ActionLookup(itemView))
    private val downloadView: ImageView by lazy(DownloadLookup(itemView))
    private val waveform by lazy(WaveformLookup(itemView))
    private val spendTime: TextView by lazy(SpendTimeLookup(itemView))
    private val fileSize: TextView by lazy(FileSizeLookup(itemView))

    /**
     * The tick posted last; only one is pending at a time, so a rebind never leaves two loops
     * running.
     */
    private var ticker: Runnable? = null

    override fun bind(message: MessageItem, isSecond: Boolean, count: Int) {
        super.bind(message, isSecond, count)
        // Rows without attachment info keep the base binding only and get no player listeners.
        val attachment = message.getAttachmentInfo() ?: return
        fileSize.text = attachment.getSizeText()
        val loaded = attachment.isLoaded()
        downloadView.visibility = if (loaded) View.GONE else View.VISIBLE
        actionView.visibility = if (loaded) View.VISIBLE else View.GONE
        downloadView.setOnClickListener { attachment.startDownload() }

        // A duration of 0 still gives a max of 1, so the bar never has an empty range.
        waveform.max = attachment.getDuration().coerceAtLeast(1)
        refreshState(message)

        actionView.setOnClickListener {
            if (audioPlayer.isPlayingItem(attachment)) {
                audioPlayer.pause()
            } else {
                // Resumes from the position the player holds for this attachment instead of the
                // start.
                audioPlayer.play(attachment, audioPlayer.getPosition(attachment).toFloat())
            }
            refreshState(message)
        }
        waveform.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    audioPlayer.seekItem(attachment, progress)
                    // Integer division: a progress of 2500 shows as formatDuration(2).
                    spendTime.text = DateUtils.formatDuration(progress / 1000)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Shows the play or pause icon with its word and, while playing, moves the seek bar every 200 ms.
     */
    private fun refreshState(message: MessageItem) {
        val attachment = message.getAttachmentInfo() ?: return
        val playing = audioPlayer.isPlayingItem(attachment)
        actionView.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
        actionView.contentDescription = itemView.context.getString(if (playing) R.string.pause else R.string.play)
        val position = audioPlayer.getPosition(attachment)
        waveform.progress = position
        // Stopped at position 0 shows the full length; once played, even paused, it shows the
        // position reached.
        spendTime.text = if (playing || position > 0) {
            DateUtils.formatDuration(position / 1000)
        } else {
            attachment.getDurationText()
        }
        // Drops the previous tick before deciding, so stopping playback ends the loop at this
        // call.
        ticker?.let { itemView.removeCallbacks(it) }
        if (playing) {
            val next = Runnable { refreshState(message) }
            ticker = next
            itemView.postDelayed(next, 200)
        } else {
            ticker = null
        }
    }

    override fun releaseListeners() {
        super.releaseListeners()
        // Without this the posted tick would keep refreshing a row that was released.
        ticker?.let { itemView.removeCallbacks(it) }
        ticker = null
    }
}
