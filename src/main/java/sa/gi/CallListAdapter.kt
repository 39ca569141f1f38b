package sa.gi

import java.util.Calendar
import sa.lanbetec.MessageItem

/**
 * The rows of the call list: a day header, or a call; isLast marks the final call of its day.
 */
class CallListAdapter {
    sealed class CallListItem {
        data class DateHeader(val date: Calendar) : CallListItem()
        data class Call(val message: MessageItem, val isLast: Boolean) : CallListItem()
    }
}
