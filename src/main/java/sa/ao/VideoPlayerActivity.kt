package sa.ao

import android.os.Handler
import android.os.Looper
import android.view.TextureView
import androidx.lifecycle.y
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import sa.h.c
import sa.k3.f0
import sa.k3.h0
import sa.s3.l0
import sa.yn.TimeFormat

abstract class VideoPlayerActivity : c() {


    var surfaceAttached = false

    val viewModel: PlayerViewModel by y(
        PlayerViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    val mainHandler = Handler(Looper.getMainLooper())

    var ticking = false


    val player: l0 by lazy {
        l0.b(this).apply {
            p(5000)
            q(10000)
        }.j()
    }

    private var playerListener: h0.d? = null

    fun loadVideo(uri: String, textureView: TextureView) {
        playerListener = object : h0.d {
            override fun L(availableCommands: h0.b) {
                super.L(availableCommands)


                // Attach the texture view only once; the flag stops later command updates from
                // attaching it again.
                if (!surfaceAttached && availableCommands.b(27)) {
                    player.v(textureView)
                    surfaceAttached = true
                }
                if (availableCommands.b(16)){
                    viewModel.setRange(0f..player.duration.toFloat()) // initial range
                }
            }

            override fun b0(isLoading: Boolean) {
                super.b0(isLoading)
                showLoading(isLoading)
            }


            override fun U(regularPlayer: h0, events: h0.c) {
                super.U(player, events)
                viewModel.setIconResource(
                    when {
                        player.f() -> R.drawable.ic_pause
                        // 4: playback has ended
                        player.getPlaybackState() == 4 -> R.drawable.ic_replay
                        else -> R.drawable.ic_play
                    }
                )
                // Only a positive duration is stored, so the view model keeps its starting value
                // of 1 until then.
                if (player.getDuration() > 0L) {
                    viewModel.setDuration(player.getDuration().toLong())
                }
                // Only one position loop runs at a time. The flag is set before posting, and
                // clearing it stops the loop on its next run. While not ticking, the position is
                // pushed here once instead.
                if (player.f()) {
                    if (!ticking) {
                        ticking = true
                        mainHandler.post(PositionTicker(this@VideoPlayerActivity))
                    }
                } else {
                    ticking = false
                    val position = player.g()
                    // Negative positions are clamped to 0 so the time label never shows a negative
                    // value.
                    viewModel.setPosition(position.coerceAtLeast(0L))
                }
            }
        }
        player.w(playerListener!!)

        viewModel.seekRequests.prepare(player,uri,object : h0.d{
            override fun f0(timeline: sa.k3.l0, reason: Int) {

            }

            override fun F(error: f0) {
                LLog.e(error)
            }

            override fun I(playbackState: Int) {
                // 3: ready; -9223372036854775807 marks a duration that is not known yet
                if (playbackState == 3 && player.duration != -9223372036854775807L) {
                    val duration = player.duration
                    viewModel.setReversed(true)
                    LLog.d("STATE_READY duration = $duration")
                }
            }
        })


        // Start from the position held in the view model rather than from 0.
        player.seekTo(viewModel.positionState.value)
    }

    abstract fun showLoading(visible: Boolean)

    fun prepare() {
        player.J()
    }

    fun stop() {
        player.K()
    }

    override fun onDestroy() {
        // playerListener stays null until loadVideo runs, so nothing is passed when no video was
        // loaded.
        playerListener?.let { player.l(it) }
        player.release()
        playerListener = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        player.pause()

    }

    fun togglePlayback() {
        if (player.f()) {
            player.pause()
        } else if (!player.f() && player.getPlaybackState() == 4) {
            player.seekTo(0)
            player.m(true)
        } else {
            player.play()
        }
    }


    fun toggleSeek() {
        // If a job is pending, toggling cancels it and clears it. Otherwise the range is switched
        // off and the current range is queued as a trim.
        if (viewModel.jobState.value != null) {
            viewModel.cancelJob()
            viewModel.setJob(null)
        } else {
            viewModel.setRangeEnabled(false)

            val current = viewModel.rangeState.value
            viewModel.seekRequests.addTrim(TimeFormat.toTrim(current))

        }
    }

    fun resetSeek() {
        viewModel.setJob(null)
        viewModel.setRangeEnabled(false)
    }

    fun seekWithinRange(positionMs: Float) {
        // With the range on, a seek moves a single edge and only if that edge stays on its side.
        // The start moves when the flag read from controlsEnabledState is true, the end moves
        // otherwise. Example: range 1000..5000 with the flag true gives 3000..5000 for 3000, and
        // nothing for 6000.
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

    fun restartIfPastEnd(position: Float) {
        if (viewModel.rangeEnabledState.value) {
            val current = viewModel.rangeState.value
            // Playback loops within the range: at or past the end it jumps back to the start.
            if (position >= current.endInclusive) {
                player.seekTo(current.start.toLong())
            }
        }
    }

    fun setTrimRange(x: Float, y: Float) {
        val newTrim = x..y
        // The range never ends at 0; for example, 0f..0f becomes 0f..1f.
        val ensuredTrim = if (newTrim.endInclusive == 0f) {
            newTrim.start..1f
        } else {
            newTrim
        }
        player.seekTo(ensuredTrim.start.toLong())
        // The old start is compared before setRange overwrites it, so controls are enabled only
        // when the start moved.
        viewModel.setControlsEnabled(viewModel.rangeState.value.start != ensuredTrim.start)
        viewModel.setRange(ensuredTrim)
    }
}
