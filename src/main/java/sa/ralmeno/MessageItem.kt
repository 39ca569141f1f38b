/*
 * Copies one message search result into Kotlin properties at construction, wrapping its
 * attachment, if present, in an AttachmentItem and deriving a Date from the message time.
 */
package sa.ralmeno

import com.app.core.generated.MessageSearchResult
import sa.beldelix.DateUtils.dateFromMillisOrNow
import sa.beldelix.DateUtils.formatDateTime
import java.util.Date
import java.util.Locale

class MessageItem(
    result: MessageSearchResult
) {
    var messageId = result.get_message_id()
    var text = result.get_text()
    var hubId = result.get_hub_id()
    var time = result.get_message_time().toInt()
    var date: Date = dateFromMillisOrNow(result.get_message_time().toLong())
    var senderId = result.get_sender_id()
    var delivered = result.get_delivered()
    var read = result.get_read()
    var decrypted = result.get_decrypted()
    var sent = result.get_sent()

    /**
     * Stays null when the result has no attachment.
     */
    var attachment:AttachmentItem? = null

    init {
        result.get_attachment()?.let {
            attachment = AttachmentItem(it)
        }
    }

    /**
     * Renders id, DateUtils-formatted date and text on one line using the default locale.
     */
    override fun toString(): String {
        return String.format(Locale.getDefault(),
            "message, id = %d, date = %s, text = %s",
            messageId,
            formatDateTime(date),
            text)
    }
}
