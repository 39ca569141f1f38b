package app.conference

import app.dialogs.HasItemTitle
import com.silarc.android.R

/**
 * How long a videoconference's chat is kept after the conference.
 */
enum class Lifetime(override val itemTitle: Int, val days: Int) : HasItemTitle {
    DAY(R.string.lifetime_day, 1),
    WEEK(R.string.lifetime_week, 7),
    MONTH(R.string.lifetime_month, 30),
    FOREVER(R.string.lifetime_forever, 0)
}
