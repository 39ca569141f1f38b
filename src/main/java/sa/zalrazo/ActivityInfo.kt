/*
 * Snapshot of one message activity: its status, and its time as a Date obtained through
 * DateUtils.dateFromMillisOrNow.
 */
package sa.zalrazo

import com.app.core.generated.MessageActivity
import com.app.core.generated.MessageActivityStatus
import sa.beldelix.DateUtils
import java.util.Date

class ActivityInfo(activity: MessageActivity) {
    val time: Date
    val status: MessageActivityStatus

    init {
        val activityTimeMillis = activity.get_time()
        time = DateUtils.dateFromMillisOrNow(activityTimeMillis)
        status = activity.get_status()
    }
}
