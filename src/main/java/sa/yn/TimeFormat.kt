package sa.yn

import java.util.Locale
import kotlin.math.roundToLong

/**
 * Times of the video player and editor, in milliseconds.
 */
object TimeFormat {

    /**
     * "m:ss", or "h:mm:ss" from an hour up; negative times count as 0.
     */
    fun formatTime(millis: Long): String {
        val totalSeconds = millis.coerceAtLeast(0) / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
        }
    }

    /**
     * The trim (start, end) in whole milliseconds of a range picked on the slider.
     */
    fun toTrim(range: ClosedFloatingPointRange<Float>): Pair<Long, Long> {
        return Pair(range.start.roundToLong(), range.endInclusive.roundToLong())
    }
}
