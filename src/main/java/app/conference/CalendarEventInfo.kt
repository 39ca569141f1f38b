package app.conference

import com.app.core.generated.Repeat

/**
 * A videoconference as an event of the device calendar: times in milliseconds, the reminder in
 * seconds before the start, the conference link as the description and the hub id as its uid.
 */
class CalendarEventInfo(
    val title: String?,
    val url: String,
    val start: Long,
    val end: Long,
    val calendarId: Long,
    val notificationTime: Long,
    val repeat: Repeat,
    val hubId: String,
    val duration: Long
) {
    fun title(): String? = title
    fun description(): String = url
    fun startTime(): Long = start
    fun endTime(): Long = end
    fun durationMillis(): Long = duration
    fun calendarId(): Long = calendarId
    fun reminderMillis(): Long = notificationTime * 1000
    fun repeat(): Repeat = repeat
    fun uid(): String = hubId
}
