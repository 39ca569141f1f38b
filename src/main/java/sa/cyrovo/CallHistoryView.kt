/*
 * Receives call lists grouped by day from the presenter, or a request to clear them.
 */
package sa.cyrovo

import java.util.Calendar
import sa.lanbetec.MessageItem
import app.activity.PresenterView

interface CallHistoryView : PresenterView {
    fun displayCalls(calls: Map<Calendar, List<MessageItem>>)
    fun clearCalls()
}
