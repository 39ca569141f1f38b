/*
 * Holds the data for one videoconference list entry: local and remote ids, type, display strings
 * for the schedule, recipients, user ids and the unread count.
 */
package sa.mk

import com.app.core.generated.Recipient
import sa.sc.VideoconferenceManager

/**
 * archive defaults to whether conferenceType is ARCHIVE, and expanded defaults to false, so
 * callers may leave both out.
 */
data class VideoconferenceItem(
    val localId: Int,
    val remoteId: String,
    val conferenceType: VideoconferenceManager.ConferenceType,
    val title: String,
    val date: String,
    val time: String,
    val duration: String,
    val participants: Int,
    val recipients: List<Recipient>,
    val userIds: List<String>,
    val notifications: String,
    val calendars: String,
    val archive: Boolean = conferenceType == VideoconferenceManager.ConferenceType.ARCHIVE,
    val startTime: Long,
    val repeat: String?,
    val unreadCount: Int,
    val expanded: Boolean = false,
)
