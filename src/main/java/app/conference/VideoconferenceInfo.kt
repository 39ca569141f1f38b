package app.conference

import java.util.Date
import sa.lanbetec.PeerItem

/**
 * What the form gives for creating or changing a videoconference.
 */
class VideoconferenceInfo(
    val name: String,
    val description: String,
    val contacts: List<PeerItem>,
    val dateTime: Date,
    val duration: Long,
    val periodicity: Periodicity,
    val notificationTime: NotificationTime,
    val avatar: ByteArray?
)
