/*
 * Shows a date header in a message row when the item at the next adapter position is missing or
 * falls on a different day. Any date line left from an earlier bind of the recycled row is removed
 * first. The row's selector is then placed below the new header.
 */
package sa.melvofen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.silarc.android.R

import sa.lanbetec.MessageItem
import sa.beldelix.DateUtils

class DateLineDecorator : Decorator {

    override fun decorate(root: ViewGroup, message: MessageItem, adapterPosition: Int) {
        val previousDateLine = root.findViewById<View>(R.id.date_line)
        // Removing the old header keeps at most one date line per row.
        if (previousDateLine != null) root.removeView(previousDateLine)

        // E.g. position 5 is compared with the item at position 6; a null result is treated like a
        // day change.
        val nextMessage = message.conversation.listCache.getMessageAt(adapterPosition + 1)
        if (nextMessage == null || !DateUtils.isSameDay(message.displayDate, nextMessage.displayDate)) {
            val dateLine = LayoutInflater.from(root.context).inflate(R.layout.view_message_date_line, root, false)
            val date = dateLine.findViewById<TextView>(R.id.date)
            date.text = DateUtils.formatLongDateWithYear(message.displayDate)
            root.addView(dateLine)

            val selector = root.findViewById<ViewGroup>(R.id.selector)
            val messageLayoutParams = selector.layoutParams as RelativeLayout.LayoutParams
            // Uses the id the inflated header carries from its layout.
            messageLayoutParams.addRule(RelativeLayout.BELOW,dateLine.id)
        }
    }
}
