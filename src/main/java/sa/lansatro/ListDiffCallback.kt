/*
 * Gives DiffUtil the rules for comparing two SourceItem lists. Identity depends on the subtype:
 * each kind of entry is matched by its own key. Contents are compared with equals.
 */
package sa.lansatro

import androidx.recyclerview.widget.DiffUtil
import sa.tellebex.SourceItem

class ListDiffCallback(
    private val oldList: List<SourceItem>,
    private val newList: List<SourceItem>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Only asked for pairs that areItemsTheSame accepted. Two GallerySourceItem entries with the
     * same uri but other fields that differ are the same item with different contents, so DiffUtil
     * reports a change rather than a move or an insert.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Checking the class first means entries of different subtypes never match, even when
        // their keys are equal, for example a header and a storage entry with the same title.
        if (oldItem::class.java != newItem::class.java) {
            return false
        }
        // Only one empty placeholder is expected, so any two empty entries count as the same item.
        if (oldItem is SourceItem.EmptySourceItem && newItem is SourceItem.EmptySourceItem) {
            return true
        }
        if (oldItem is SourceItem.GallerySourceItem && newItem is SourceItem.GallerySourceItem) {
            return oldItem.uri == newItem.uri
        }
        if (oldItem is SourceItem.FileSourceItem && newItem is SourceItem.FileSourceItem) {
            return oldItem.uri == newItem.uri
        }
        if (oldItem is SourceItem.ContactSourceItem && newItem is SourceItem.ContactSourceItem) {
            return oldItem.remoteId == newItem.remoteId
        }
        if (oldItem is SourceItem.StorageSourceItem && newItem is SourceItem.StorageSourceItem) {
            return oldItem.title == newItem.title
        }
        if (oldItem is SourceItem.HeaderSourceItem && newItem is SourceItem.HeaderSourceItem) {
            return oldItem.title == newItem.title
        }
        // Subtypes without a rule here never match themselves, so DiffUtil treats them as removed
        // and inserted again.
        return false
    }
}
