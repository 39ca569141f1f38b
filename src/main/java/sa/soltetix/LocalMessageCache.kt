/*
 * Caches bound message rows by local id, so that asking again for the same id returns the same row
 * instance, and a row whose binding fails is never stored. The map is a ConcurrentHashMap, so
 * lookups and inserts may come from several threads.
 */
package sa.soltetix

import com.app.core.generated.Message
import java.util.concurrent.ConcurrentHashMap
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem

class LocalMessageCache(val mChat: HubConversation) : MessageRowFactory {
    /**
     * Keyed by local id; only rows that bound successfully are stored.
     */
    val localMessages: MutableMap<Int, MessageItem> = ConcurrentHashMap()

    override fun createRow(msg: Message?, msgLocalId: Int, startDownload: Boolean): MessageItem? {
        val existingMessage = getLocalMessage(msgLocalId)
        if (existingMessage != null) return existingMessage

        val createdMessage = MessageItem(msg, this.mChat)
        if (createdMessage.bindMessage(msgLocalId, startDownload)) {
            putLocalMessage(msgLocalId, createdMessage)
            return createdMessage
        }

        return null
    }

    fun getLocalMessage(localId: Int): MessageItem? {
        return localMessages[localId]
    }

    fun putLocalMessage(localId: Int, message: MessageItem) {
        localMessages[localId] = message
    }

    fun removeLocalMessage(localId: Int) {
        localMessages.remove(localId)
    }

    /**
     * Drops every entry first; when two rows share a local id the later one wins.
     */
    fun replaceAllMessages(messages: List<MessageItem>) {
        localMessages.clear()
        for (message in messages) {
            putLocalMessage(message.getMsgLocalId(), message)
        }
    }

    /**
     * Leaves the map intact and only refreshes each cached row's display date;
     * ChatMessageList.addMessagesAndNotify calls it after refreshing its own rows.
     */
    override fun clear() {
        for (message in localMessages.values) {
            message.updateDisplayDate()
        }
    }

    /**
     * Linear scan over the values; a null id matches a row whose remote id is null.
     */
    fun findByRemoteId(id: String?): MessageItem? {
        for ((_, message) in localMessages) {
            if (message.getRemoteId() == id) return message
        }

        return null
    }

    /**
     * Behaves exactly like createRow.
     */
    override fun createRowForLocalId(msg: Message?, msgLocalId: Int, startDownload: Boolean): MessageItem? {
        val existingMessage = getLocalMessage(msgLocalId)
        if (existingMessage != null) return existingMessage

        val createdMessage = MessageItem(msg, this.mChat)
        if (createdMessage.bindMessage(msgLocalId, startDownload)) {
            putLocalMessage(msgLocalId, createdMessage)
            return createdMessage
        }

        return null
    }
}
