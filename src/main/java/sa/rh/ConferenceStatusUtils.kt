package sa.rh

import com.app.core.generated.MessageType
import com.silarc.android.R
import sa.lanbetec.MessageItem

object ConferenceStatusUtils {
    /**
     * The label of a conference's call message: started while the conference runs or rings,
     * finished once it is over.
     */
    fun getStatusMessageRes(message: MessageItem): Int = when (message.getMessageType()) {
        MessageType.CurrentCall, MessageType.PendingCall -> R.string.conferences_event_started
        else -> R.string.conference_finished
    }
}
