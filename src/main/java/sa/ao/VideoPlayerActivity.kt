/*
 * A base activity that owns an ExoPlayer, attaches it to a TextureView and mirrors its state into
 * PlayerViewModel. loadVideo registers a listener that attaches the surface and sets the initial
 * range once the needed commands are available. That listener also updates the play icon and
 * duration and starts or stops the PositionTicker poll. loadVideo then hands the player and uri to
 * seekRequests.prepare and seeks to the saved position. The other methods turn UI actions into
 * player seeks and changes to the view model's trim range.
 */
package sa.ao

import android.os.Handler
import android.os.Looper
import android.view.TextureView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import sa.yn.TimeFormat

abstract class VideoPlayerActivity : AppCompatActivity() {


    /**
     * Guards the one-time surface attach. It is never reset here, so later command changes do not
     * attach the view again.
     */
    var surfaceAttached = false

    /**
     * Stops the initial full-length range from overwriting a range set later.
     */
    private var rangeInitialized = false

    val viewModel: PlayerViewModel by ViewModelLazy(
        PlayerViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * True while a PositionTicker loop should keep reposting itself. onEvents sets it when
     * playback starts and clears it when playback stops.
     */
    var ticking = false


    /**
     * Built on first access, with seek back set to 5 s and seek forward set to 10 s. onDestroy
     * releases it.
     */
    val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this).apply {
            setSeekBackIncrementMs(5000)
            setSeekForwardIncrementMs(10000)
        }.build()
    }

    private var playerListener: Player.Listener? = null

    fun loadVideo(uri: String, textureView: TextureView) {
        playerListener = object : Player.Listener {
            override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
                super.onAvailableCommandsChanged(availableCommands)


                if (!surfaceAttached && availableCommands.contains(27)) {
                    player.setVideoTextureView(textureView)
                    surfaceAttached = true
                }
                // Also needs a positive duration before it fires. For example, a duration of 90000
                // ms gives the range 0f..90000f.
                if (!rangeInitialized && availableCommands.contains(16) && player.duration > 0L){
                    viewModel.setRange(0f..player.duration.toFloat()) // initial range
                    rangeInitialized = true
                }
            }

            override fun onIsLoadingChanged(isLoading: Boolean) {
                super.onIsLoadingChanged(isLoading)
                showLoading(isLoading)
            }


            // Runs after each batch of player events. It recomputes the icon, duration and polling
            // state from the player itself rather than from the individual events.
            override fun onEvents(regularPlayer: Player, events: Player.Events) {
                super.onEvents(player, events)
                viewModel.setIconResource(
                    when {
                        player.isPlaying -> R.drawable.ic_pause
                        // 4: playback has ended
                        player.getPlaybackState() == 4 -> R.drawable.ic_replay
                        else -> R.drawable.ic_play
                    }
                )
                if (player.getDuration() > 0L) {
                    viewModel.setDuration(player.getDuration().toLong())
                }
                // Only the first playing event posts a ticker. Once ticking is cleared, the loop
                // ends after its next run.
                if (player.isPlaying) {
                    if (!ticking) {
                        ticking = true
                        mainHandler.post(PositionTicker(this@VideoPlayerActivity))
                    }
                } else {
                    // The ticker is stopping, so the final position is written here and the label
                    // matches where playback paused.
                    ticking = false
                    val position = player.currentPosition
                    viewModel.setPosition(position.coerceAtLeast(0L))
                }
            }
        }
        player.addListener(playerListener!!)

        // Gives the player, the uri and a second listener to seekRequests. That listener logs
        // errors and sets reversed to true once the player is ready with a known duration.
        viewModel.seekRequests.prepare(player,uri,object : Player.Listener{
            override fun onTimelineChanged(timeline: Timeline, reason: Int) {

            }

            override fun onPlayerError(error: PlaybackException) {
                LLog.e(error)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                // 3: ready; -9223372036854775807 marks a duration that is not known yet
                if (playbackState == 3 && player.duration != -9223372036854775807L) {
                    val duration = player.duration
                    viewModel.setReversed(true)
                    LLog.d("STATE_READY duration = $duration")
                }
            }
        })


        // Restores the position kept in the view model, which outlives a recreated activity. On a
        // first load this is 0.
        player.seekTo(viewModel.positionState.value)
    }

    abstract fun showLoading(visible: Boolean)

    fun prepare() {
        player.prepare()
    }

    fun stop() {
        player.stop()
    }

    override fun onDestroy() {
        // Removes the listener first, then releases the player.
        playerListener?.let { player.removeListener(it) }
        player.release()
        playerListener = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        player.pause()

    }

    /**
     * There are three cases. If playing, it pauses. If ended, it rewinds to 0 and resumes through
     * playWhenReady. Otherwise it calls play.
     */
    fun togglePlayback() {
        if (player.isPlaying) {
            player.pause()
        } else if (!player.isPlaying && player.getPlaybackState() == 4) {
            player.seekTo(0)
            player.playWhenReady = true
        } else {
            player.play()
        }
    }


    /**
     * If a job is set, it goes through cancelJob and is then cleared. If not, the range is
     * disabled, and the current range is converted by TimeFormat.toTrim and passed to addTrim.
     */
    fun toggleSeek() {
        if (viewModel.jobState.value != null) {
            viewModel.cancelJob()
            viewModel.setJob(null)
        } else {
            viewModel.setRangeEnabled(false)

            val current = viewModel.rangeState.value
            viewModel.seekRequests.addTrim(TimeFormat.toTrim(current))

        }
    }

    /**
     * Unlike toggleSeek, this clears the job without passing it to addEffect.
     */
    fun resetSeek() {
        viewModel.setJob(null)
        viewModel.setRangeEnabled(false)
    }

    /**
     * With the range on, a tap moves only one edge, chosen by controlsEnabledState. For example,
     * with 2000f..8000f and the flag true, 5000 gives 5000f..8000f plus a seek, while 9000 changes
     * nothing. With the flag false, 5000 gives 2000f..5000f. With the range off, it just seeks.
     */
    fun seekWithinRange(positionMs: Float) {
        if (viewModel.rangeEnabledState.value) {
            val reversed = viewModel.controlsEnabledState.value

            val currentTrim = viewModel.rangeState.value
            val end = currentTrim.endInclusive
            val start = currentTrim.start
            val current = when {
                reversed && positionMs < end -> positionMs..end
                !reversed && positionMs > start -> start..positionMs
                else -> null
            }
            if (current != null) {
                viewModel.setRange(current)
                player.seekTo(positionMs.toLong())
            }
        } else {
            player.seekTo(positionMs.toLong())
        }
    }

    /**
     * Keeps playback inside the range. For 2000f..8000f, a position of 8000 seeks back to 2000.
     */
    fun restartIfPastEnd(position: Float) {
        if (viewModel.rangeEnabledState.value) {
            val current = viewModel.rangeState.value
            if (position >= current.endInclusive) {
                player.seekTo(current.start.toLong())
            }
        }
    }

    /**
     * An end of exactly 0 becomes 1, so 0f..0f turns into 0f..1f. controlsEnabled is compared with
     * the old range before it is replaced. It becomes true when the start moved, as from 0f..9000f
     * to 3000f..9000f, so seekWithinRange then moves the start. It becomes false when only the end
     * changed.
     */
    fun setTrimRange(x: Float, y: Float) {
        val newTrim = x..y
        val ensuredTrim = if (newTrim.endInclusive == 0f) {
            newTrim.start..1f
        } else {
            newTrim
        }
        player.seekTo(ensuredTrim.start.toLong())
        viewModel.setControlsEnabled(viewModel.rangeState.value.start != ensuredTrim.start)
        viewModel.setRange(ensuredTrim)
    }
}
