package sa.sc

/**
 * A calendar of the device, and whether it already holds the event of the conference it was
 * looked up for.
 */
class CalendarInfo(
    private val id: Long,
    private val name: String?,
    private val accountName: String,
    private val calendarDisplayName: String,
    private val ownerAccount: String?,
    private val hasEvent: Boolean
) {
    fun id(): Long = id

    fun calendarId(): Long = id

    fun hasEvent(): Boolean = hasEvent

    /**
     * The label the user knows the calendar by.
     */
    fun getName(): String = calendarDisplayName

    fun calendarName(): String = getName()
}
