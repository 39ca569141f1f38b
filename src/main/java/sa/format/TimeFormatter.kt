package sa.format

import sa.yn.TimeFormat

/**
 * A time span of the video editor's layers, e.g. "0:05 - 1:20".
 */
object TimeFormatter {

    fun format(range: LongRange): String =
        "${TimeFormat.formatTime(range.first)} - ${TimeFormat.formatTime(range.last)}"
}
