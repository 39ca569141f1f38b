package sa.soltetix

import androidx.recyclerview.widget.DiffUtil
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.lordadex.EventPoster

/**
 * The changes that turn oldList into newList; a row is the same item when its local id is. Both
 * lists are read at once, so oldList may be changed after this returns.
 */
fun calculateDiff(oldList: List<MessageItem>, newList: List<MessageItem>): DiffUtil.DiffResult {
    return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].getMsgLocalId() == newList[newItemPosition].getMsgLocalId()
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    })
}

/** Hands the changes to the chat's screen (ChatAdapter.applyDiff). */
fun dispatchDiffUpdates(chat: HubConversation, diff: DiffUtil.DiffResult) {
    EventPoster.postDiff(chat, diff)
}
