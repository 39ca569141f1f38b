package sa.ralmeno

import sa.lanbetec.MessageItem

/**
 * Finds messages by local id in a page of items.
 */
object IdSearch {
    /**
     * Position of the message with the id, -1 when the page doesn't hold it.
     */
    @JvmStatic
    fun indexOf(items: List<MessageItem?>, id: Int): Int =
        items.indexOfFirst { it != null && it.getMsgLocalId() == id }
}
