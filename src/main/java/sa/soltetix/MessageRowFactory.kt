package sa.soltetix

import com.app.core.generated.Message
import sa.lanbetec.MessageItem

/**
 * Builds the rows (MessageItem) of a chat's message lists and keeps them, so the latest list and
 * the gap list share one row per local id.
 */
interface MessageRowFactory {

    /**
     * The kept row for msgLocalId, or a new one bound from msg; null when the bind fails.
     */
    fun createRow(msg: Message?, msgLocalId: Int, startDownload: Boolean): MessageItem?

    fun createRowForLocalId(msg: Message?, msgLocalId: Int, startDownload: Boolean): MessageItem?

    /**
     * A row for loading an existing message: no download is started for it.
     */
    fun getRow(msg: Message?, msgLocalId: Int): MessageItem? = createRowForLocalId(msg, msgLocalId, false)

    /**
     * Refreshes what the kept rows derive from the clock (display dates).
     */
    fun clear()
}
