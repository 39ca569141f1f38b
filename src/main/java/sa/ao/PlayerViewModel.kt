/*
 * Holds the player screen's playback and trim state as private MutableStateFlows. Each one is
 * exposed read-only through its matching State property, so only the setters here can change it.
 * VideoPlayerActivity, its listeners and PositionTicker write position, duration, icon, range and
 * flags. The optional ToolItem job and the VideoEditor in seekRequests link the trim controls to
 * editing calls.
 */
package sa.ao

import android.graphics.RectF
import com.silarc.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import androidx.lifecycle.ViewModel
import sa.xn.VideoEditor
import sa.yn.TimeFormat
import sa.zn.ToolItem

class PlayerViewModel : ViewModel() {
    val seekRequests = VideoEditor()
    private val iconResource = MutableStateFlow(R.drawable.ic_play)
    val iconState = iconResource.asStateFlow()
    private val position = MutableStateFlow(0L)
    val positionState = position.asStateFlow()
    /**
     * Starts at 1 rather than 0. The activity only overwrites it with a positive player duration.
     */
    private val duration = MutableStateFlow(1L)
    val durationState = duration.asStateFlow()
    private val timeLabel = MutableStateFlow("")
    val timeLabelState = timeLabel.asStateFlow()
    private val rangeEnabled = MutableStateFlow(false)
    val rangeEnabledState = rangeEnabled.asStateFlow()
    private val reversed = MutableStateFlow(false)
    val reversedState = reversed.asStateFlow()
    private val range = MutableStateFlow(0f..0f)
    val rangeState = range.asStateFlow()
    private val controlsEnabled = MutableStateFlow(true)
    val controlsEnabledState = controlsEnabled.asStateFlow()

    /**
     * Where the crop frame starts when the crop tool opens, in view coordinates.
     */
    val cropRect = RectF()

    private val job = MutableStateFlow<ToolItem?>(null)
    val jobState = job.asStateFlow()
    /**
     * Passes the current job, if there is one, to seekRequests.addEffect but leaves it in place.
     * toggleSeek clears the slot with setJob(null) right after this call.
     */
    fun cancelJob()
    {
        job.value?.let { seekRequests.addEffect(it) }
    }

    fun setJob(value: ToolItem?) {
        job.update { value }
    }

    fun setPosition(value: Long) {
        position.update { value }
        // The label reads durationState at this moment, so a later setDuration only shows after
        // the next setPosition. For example, 65000 with a duration of 120000 joins both values,
        // formatted by TimeFormat.formatTime.
        timeLabel.update {
            "${TimeFormat.formatTime(value)} / ${TimeFormat.formatTime(durationState.value)}"
        }
    }

    fun setRange(value: ClosedFloatingPointRange<Float>) {
        range.update { value }
    }

    fun setReversed(value: Boolean) {
        reversed.update { value }
    }

    fun setRangeEnabled(value: Boolean) {
        rangeEnabled.update { value }
    }

    fun setIconResource(value: Int) {
        iconResource.update { value }
    }

    fun setControlsEnabled(value: Boolean) {
        controlsEnabled.update { value }
    }

    fun setDuration(value: Long) {
        duration.update { value }
    }
}
