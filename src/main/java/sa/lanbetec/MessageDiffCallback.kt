/*
 * Compares two snapshots of chat list rows for DiffUtil. A row keeps its identity through localId
 * alone, so reordered rows are reported as moves. Contents count as unchanged only when pin,
 * local, unread, last message, mentions, avatar hash, name and draft hash all match as well.
 */
package sa.lanbetec

import androidx.recyclerview.widget.DiffUtil

class MessageDiffCallback(
    val oldList: List<ChatItem>,
    val newList: List<ChatItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
    /**
     * Positions past the end read as null fields, so two out-of-range positions compare as equal.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList.getOrNull(oldItemPosition)?.localId == newList.getOrNull(newItemPosition)?.localId &&
            oldList.getOrNull(oldItemPosition)?.isPinned == newList.getOrNull(newItemPosition)?.isPinned &&
            oldList.getOrNull(oldItemPosition)?.isLocal == newList.getOrNull(newItemPosition)?.isLocal &&
            oldList.getOrNull(oldItemPosition)?.unreadCount == newList.getOrNull(newItemPosition)?.unreadCount &&
            oldList.getOrNull(oldItemPosition)?.lastMessageId == newList.getOrNull(newItemPosition)?.lastMessageId &&
            oldList.getOrNull(oldItemPosition)?.lastMessageStatus == newList.getOrNull(newItemPosition)?.lastMessageStatus &&
            oldList.getOrNull(oldItemPosition)?.mentionsCount == newList.getOrNull(newItemPosition)?.mentionsCount &&
            oldList.getOrNull(oldItemPosition)?.avatarHash == newList.getOrNull(newItemPosition)?.avatarHash &&
            oldList.getOrNull(oldItemPosition)?.name == newList.getOrNull(newItemPosition)?.name &&
            oldList.getOrNull(oldItemPosition)?.draftHash == newList.getOrNull(newItemPosition)?.draftHash
    /**
     * A row whose displayed fields change but whose localId stays the same is updated in place,
     * not removed and reinserted.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList.getOrNull(oldItemPosition)?.localId == newList.getOrNull(newItemPosition)?.localId

}
