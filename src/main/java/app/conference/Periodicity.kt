package app.conference

import app.dialogs.HasItemTitle
import com.app.core.generated.Repeat
import com.silarc.android.R

/**
 * How a scheduled videoconference repeats, with the core's repeat rule for each choice.
 */
enum class Periodicity(override val itemTitle: Int, val repeat: Repeat) : HasItemTitle {
    NONE(R.string.periodicity_none, Repeat.Onetime),
    WEEKLY(R.string.periodicity_weekly, Repeat.EveryWeekThisDay),
    TWO_WEEKS(R.string.periodicity_two_weeks, Repeat.EveryTwoWeeks),
    MONTHLY(R.string.periodicity_monthly, Repeat.EveryMonthThisDay),
    CUSTOM(R.string.periodicity_custom, Repeat.Custom)
}
