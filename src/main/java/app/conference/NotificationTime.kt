package app.conference

import app.dialogs.HasItemTitle
import com.silarc.android.R

/**
 * When the reminder of a videoconference comes, as seconds before its start.
 */
enum class NotificationTime(override val itemTitle: Int, val seconds: Long) : HasItemTitle {
    IN_TIME(R.string.notification_time_in_time, 0),
    MINUTES_5(R.string.notification_time_5_minutes, 5 * 60),
    MINUTES_15(R.string.notification_time_15_minutes, 15 * 60),
    MINUTES_30(R.string.notification_time_30_minutes, 30 * 60),
    HOUR(R.string.notification_time_hour, 60 * 60),
    DAY(R.string.notification_time_day, 24 * 60 * 60);

    companion object {
        /**
         * A time the form doesn't offer is shown as the nearest earlier one.
         */
        @JvmStatic
        fun fromSeconds(seconds: Long): NotificationTime =
            values().lastOrNull { it.seconds <= seconds } ?: IN_TIME
    }
}
