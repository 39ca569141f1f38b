/*
 * Holds a window of a conversation centred on one message: inserts and page loads replace the
 * contents with the messages around that message and dispatch the diff from the old contents to
 * observers.
 */
package sa.soltetix

import app.text.ValueCallback
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem

class GapMessageList(chat: HubConversation, messageFactory: MessageRowFactory?) :
    ChatMessageList(chat, messageFactory, false) {

    override fun getType(): MessageProvider.ListType { return MessageProvider.ListType.Gap }

    override fun onMessageInserted(message: MessageItem) {
        val snapshot = mChat.getMessagesAround(message)
        val diff = calculateDiff(messages, snapshot!!)
        messages.clear()
        messages.addAll(snapshot)
        dispatchDiffUpdates(mChat, diff)
    }

    fun loadGapPage(message: MessageItem?, callback: ValueCallback<Int>?) {
        // A call made while another load is running returns at once and never calls the callback.
        if (!loadingPaused.compareAndSet(false, true)) return
        val snapshot = mChat.getMessagesAround(message)
        val diff = calculateDiff(messages, snapshot!!)
        messages.clear()
        messages.addAll(snapshot)
        dispatchDiffUpdates(mChat, diff)
        val idx = indexOfMessage(message)
        callback?.call(idx)
        loadingPaused.set(false)
    }
}
