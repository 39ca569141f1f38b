package sa.dorvatra

import com.app.core.generated.Hub
import com.app.core.generated.Message
import com.t1.android.App
import com.t1.android.model.BaseModel
import app.activity.BasePresenter2
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

open class PinnedPresenter : BasePresenter2<BaseModel, PinnedMessagesView>(), PinnedHubActions {
    private var pinnedMessages: List<Message> = emptyList()

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    fun notifyView() {
        postToMainThread { view.showMessages(pinnedMessages) }
    }

    override fun pinHubMessages(hub: Hub) {
        // Every message of the hub, read afresh: the loaded list holds only the pinned ones.
        for (message in hub.get_messages(0, Int.MAX_VALUE)) {
            // isPinned guard: messages already pinned are not pinned again.
            if (!App.getConfig().getMessageStore().isPinned(message)) {
                App.getConfig().getMessageStore().pin(message)
            }
        }
        // read again: the newly pinned messages join the list
        loadPinnedMessages(hub)
    }

    override fun unpinHubMessages(hub: Hub) {
        for (message in pinnedMessages) {
            if (App.getConfig().getMessageStore().isPinned(message)) {
                App.getConfig().getMessageStore().unpin(message)
            }
        }
        // read again: the unpinned messages leave the list
        loadPinnedMessages(hub)
    }

    override fun loadPinnedMessages(hub: Hub) {
        runOnBackground {
            val messages = App.getConfig().getMessageStore().getPinned(hub)
            // Replaced with a new sorted list rather than mutated in place, so notifyView never
            // sees a half-sorted list.
            pinnedMessages = messages.sortedWith(
                MessageTimeComparator()
            ).toList()
            notifyView()
        }
    }


    // Orders messages by display time, newest first.
    private class MessageTimeComparator : Comparator<Message> {
        override fun compare(o1: Message, o2: Message): Int {
            // The arguments are swapped to sort descending. Times 5 and 9 give 9 before 5.
            return compareValues(o2.get_display_time(), o1.get_display_time())
        }
    }
}
