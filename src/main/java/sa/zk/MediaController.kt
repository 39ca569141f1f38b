/*
 * A `FrameLayout` with a translucent bottom bar holding a play button, the position text, a seek
 * bar and the duration text. It starts hidden. Callers report playback start and completion. While
 * playing, a runnable refreshes the progress every `TICK_MS`. The `tracking` flag stops these
 * refreshes during a drag, and `nearEnd` makes the next play start from 0.
 */
package sa.zk

import android.content.Context
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.silarc.android.R
import com.t1.android.view.widget.WordImageButton
import sa.yn.TimeFormat

/**
 * Playback controls laid over a video of the media viewer: play/pause, a seek bar and the times.
 * The viewer hands it the player through setMediaPlayer; a tap on the video toggles it.
 */
class MediaController(context: Context) : FrameLayout(context) {

    /**
     * The player the controls drive.
     */
    interface PlaybackControl {
        fun start()
        fun pause()
        fun getDuration(): Int
        fun getCurrentPosition(): Int
        fun seekTo(pos: Int)
        fun isPlaying(): Boolean
        fun getBufferPercentage(): Int
        fun canPause(): Boolean
        fun canSeekBackward(): Boolean
        fun canSeekForward(): Boolean
    }

    private var player: PlaybackControl? = null
    /**
     * `nearEnd` is set by `setNearEnd` or completion and cleared by a restart or a drag.
     * `tracking` is true only while the user drags the seek bar.
     */
    private var nearEnd = false
    private var tracking = false
    // writes its word under its image, in the dark theme's white like the times beside it
    private val playButton = WordImageButton(ContextThemeWrapper(context, R.style.ThemeOverlay_AppCompat_Dark))
    private val seekBar = SeekBar(context)
    private val positionText = TextView(context)
    private val durationText = TextView(context)
    /**
     * Re-posts itself only while the player says it is playing, so the ticker stops after a pause
     * until `onPlaybackStarted` posts it again.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            updateProgress()
            if (player?.isPlaying() == true) postDelayed(this, TICK_MS)
        }
    }

    init {
        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setBackgroundColor(Color.argb(128, 0, 0, 0))
        // This is 48dp in pixels. At density 2 it is 96, giving padding of 24, 12, 24 and 40; the
        // larger bottom keeps room for the button's word.
        val size = (48 * resources.displayMetrics.density).toInt()
        playButton.setPadding(size / 4, size / 8, size / 4, size * 5 / 12)
        playButton.scaleType = ImageView.ScaleType.FIT_CENTER
        playButton.background = null
        bar.addView(playButton, LinearLayout.LayoutParams(size, size))
        positionText.setTextColor(Color.WHITE)
        durationText.setTextColor(Color.WHITE)
        bar.addView(positionText)
        // Zero width with weight 1 lets the seek bar take all space left between the two times.
        bar.addView(seekBar, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(durationText)
        addView(bar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        playButton.setOnClickListener { togglePlayback() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags seek. The progress set by `updateProgress` reports `fromUser` false,
                // so it does not seek the player back.
                if (fromUser) {
                    player?.seekTo(progress)
                    positionText.text = TimeFormat.formatTime(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                tracking = true
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                tracking = false
                // Clears `nearEnd` so that play after seeking does not jump to the start.
                nearEnd = false
            }
        })
        visibility = View.GONE
    }

    /**
     * The controls are added over the anchor (the video's container), along its bottom.
     */
    fun setAnchorView(anchor: ViewGroup) {
        (parent as? ViewGroup)?.removeView(this)
        // The view is first removed from any earlier parent, since adding a view that still has a
        // parent throws.
        anchor.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setMediaPlayer(control: PlaybackControl) {
        player = control
        updateControls()
    }

    fun show() {
        visibility = View.VISIBLE
        updateControls()
    }

    fun hide() {
        visibility = View.GONE
    }

    fun toggle() {
        if (visibility == View.VISIBLE) hide() else show()
    }

    /**
     * Set when playback was restored close to the end; play then starts from the beginning.
     */
    fun setNearEnd(nearEnd: Boolean) {
        this.nearEnd = nearEnd
    }

    private fun togglePlayback() {
        val control = player ?: return
        if (control.isPlaying()) {
            // When pausing is not allowed, the tap only refreshes the controls.
            if (control.canPause()) control.pause()
        } else {
            if (nearEnd) {
                control.seekTo(0)
                nearEnd = false
            }
            control.start()
        }
        updateControls()
    }

    fun onPlaybackStarted() {
        updateControls()
        // Removing first keeps repeated starts from running two tickers at once.
        removeCallbacks(progressTicker)
        post(progressTicker)
    }

    fun onPlaybackComplete() {
        nearEnd = true
        removeCallbacks(progressTicker)
        updateControls()
        show()
    }

    fun updateProgress() {
        val control = player ?: return
        // Skips while dragging so the thumb is not pulled away from the finger.
        if (tracking) return
        val duration = control.getDuration()
        val position = control.getCurrentPosition()
        // At least 1, so a duration of 0 (for example before the media is ready) still gives a
        // valid maximum.
        seekBar.max = duration.coerceAtLeast(1)
        seekBar.progress = position
        // The buffered part in milliseconds; for example, 60000 ms at 50 percent gives 30000.
        seekBar.secondaryProgress = duration * control.getBufferPercentage() / 100
        positionText.text = TimeFormat.formatTime(position.toLong())
        durationText.text = TimeFormat.formatTime(duration.toLong())
    }

    fun updateControls() {
        val control = player
        val playing = control?.isPlaying() == true
        playButton.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
        playButton.contentDescription = context.getString(if (playing) R.string.pause else R.string.play)
        // Seeking stays disabled with no player, or when the player allows neither direction.
        seekBar.isEnabled = control != null && (control.canSeekBackward() || control.canSeekForward())
        updateProgress()
    }

    override fun onDetachedFromWindow() {
        // Stops the ticker so it does not keep posting after the view leaves the window.
        removeCallbacks(progressTicker)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TICK_MS = 250L
    }
}
