/*
 * Supplies DiffUtil with the rules for comparing two snapshots of FileSelectItem lists. An entry
 * keeps its identity when localId matches, and it is redrawn when size, displaySize or checked
 * differ.
 */
package sa.briratra

import androidx.recyclerview.widget.DiffUtil
import sa.draberex.FileSelectItem

class ItemDiffCallback(
    private val oldList: List<FileSelectItem>,
    private val newList: List<FileSelectItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * An entry whose checked flag flips while its localId stays the same counts as the same item
     * with changed contents, so DiffUtil rebinds it in place rather than removing and inserting
     * it.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldList.getOrNull(oldItemPosition)?.localId == newList.getOrNull(newItemPosition)?.localId
                && oldList.getOrNull(oldItemPosition)?.size == newList.getOrNull(newItemPosition)?.size
                && oldList.getOrNull(oldItemPosition)?.displaySize == newList.getOrNull(newItemPosition)?.displaySize
                && oldList.getOrNull(oldItemPosition)?.checked == newList.getOrNull(newItemPosition)?.checked
                )
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList.getOrNull(oldItemPosition)?.localId == newList.getOrNull(newItemPosition)?.localId
    }
}
