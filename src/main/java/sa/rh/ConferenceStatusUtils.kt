package sa.rh

import com.app.core.generated.CallStatusOnServer
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.lanbetec.MessageItem

/**
 * Calling, running and pending all show the started text, and ended shows finished.
 */
fun getStatusMessageRes(message: MessageItem) : Int {
    val status = App.getConfig().getStatusRepository().get_call_status(message.message)
    when (status) {
        CallStatusOnServer.calling -> {
            return R.string.conferences_event_started
        }
        CallStatusOnServer.running -> {
            return R.string.conferences_event_started
        }
        CallStatusOnServer.pending -> {
            return R.string.conferences_event_started
        }
        CallStatusOnServer.ended -> {
            return R.string.conference_finished
        }
        // Unknown or null status is logged as an error and shown as finished.
        CallStatusOnServer.Unknown,
        null -> {}
    }
    LLog.e("Incorrect conference CallStatusOnServer status: $status")
    return R.string.conference_finished
}
