package sa.soltetix

import app.text.ValueCallback
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem

class GapMessageList(chat: HubConversation, messageFactory: MessageRowFactory?) :
    ChatMessageList(chat, messageFactory, false) {

    override fun getType(): MessageProvider.ListType { return MessageProvider.ListType.Gap }

    override fun onGapMessage(message: MessageItem) {
        val snapshot = chat.getMessagesAround(message)
        // Throws if the chat returns no snapshot.
        val diff = calculateDiff(messages, snapshot!!)
        messages.clear()
        messages.addAll(snapshot)
        dispatchDiffUpdates(chat, diff)
    }

    override fun loadGapPage(message: MessageItem?, callback: ValueCallback<Int>?) {
        // A call made while a load is running returns at once, and its callback is never invoked.
        if (!loadingPaused.compareAndSet(false, true)) return
        val snapshot = chat.getMessagesAround(message)
        val diff = calculateDiff(messages, snapshot!!)
        messages.clear()
        messages.addAll(snapshot)
        dispatchDiffUpdates(chat, diff)
        val idx = indexOfMessage(message)
        callback?.call(idx)
        loadingPaused.set(false)
    }
}
