/*
 * Tells DiffUtil how two snapshots of gallery rows differ, so a RecyclerView adapter can apply
 * minimal updates. Rows of different types never match. Identity needs the same type and the same
 * last-in-group flag, plus an equal header title or an equal message local id. For items, equal
 * contents also need matching status, deletion flag and conversation. Positions are read with
 * getOrNull, so an index outside a list gives a null type and no match.
 */
package sa.lanbetec

import androidx.recyclerview.widget.DiffUtil

class GalleryDiffCallback(
    val oldList: List<GalleryItem>,
    val newList: List<GalleryItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Headers with equal titles count as unchanged. lastInGroup is not rechecked here because
        // DiffUtil only asks about contents after areItemsTheSame, which compares it.
        if (oldList.getOrNull(oldItemPosition)?.type == GalleryItemType.HEADER &&
            newList.getOrNull(newItemPosition)?.type == GalleryItemType.HEADER) {

            return headerContentsMatch(
                oldList.getOrNull(oldItemPosition) as GalleryItem.Header,
                newList.getOrNull(newItemPosition) as GalleryItem.Header
            )
        }
        if (oldList.getOrNull(oldItemPosition)?.type == GalleryItemType.ITEM &&
            newList.getOrNull(newItemPosition)?.type == GalleryItemType.ITEM) {

            return itemIdsMatch(
                oldList.getOrNull(oldItemPosition) as GalleryItem.Item,
                newList.getOrNull(newItemPosition) as GalleryItem.Item
            ) && itemContentsMatch(
                oldList.getOrNull(oldItemPosition) as GalleryItem.Item,
                newList.getOrNull(newItemPosition) as GalleryItem.Item
            )
        }
        // Mixed types, or a position beyond either list, count as changed.
        return false
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Example: a message row that was last in its group and no longer is gets a new identity,
        // so DiffUtil removes and reinserts it instead of rebinding it.
        if (oldList.getOrNull(oldItemPosition)?.type == newList.getOrNull(newItemPosition)?.type &&
            oldList.getOrNull(oldItemPosition)?.isLastInGroup() == newList.getOrNull(newItemPosition)?.isLastInGroup()
        ) {
            if (oldList.getOrNull(oldItemPosition)?.type == GalleryItemType.HEADER &&
                newList.getOrNull(newItemPosition)?.type == GalleryItemType.HEADER
            ) {
                return headerContentsMatch(
                    oldList.getOrNull(oldItemPosition) as GalleryItem.Header,
                    newList.getOrNull(newItemPosition) as GalleryItem.Header
                )
            }
            if (oldList.getOrNull(oldItemPosition)?.type == GalleryItemType.ITEM &&
                newList.getOrNull(newItemPosition)?.type == GalleryItemType.ITEM
            ) {
                return itemIdsMatch(
                    oldList.getOrNull(oldItemPosition) as GalleryItem.Item,
                    newList.getOrNull(newItemPosition) as GalleryItem.Item
                )
            }
        }
        return false
    }

    private fun headerContentsMatch(old: GalleryItem.Header, new: GalleryItem.Header) = old.title == new.title

    private fun itemIdsMatch(old: GalleryItem.Item, new: GalleryItem.Item) = old.message.msgLocalId == new.message.msgLocalId

    /**
     * These are the message fields whose change forces an item to be rebound: status2, the
     * deletion flag and the conversation.
     */
    private fun itemContentsMatch(old: GalleryItem.Item?, new: GalleryItem.Item?) = old != null && new != null &&
            old.message.status2 == new.message.status2 &&
            old.message.isDeleted == new.message.isDeleted &&
            old.message.conversation == new.message.conversation

}
