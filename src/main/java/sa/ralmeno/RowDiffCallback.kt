/*
 * Tells DiffUtil how search rows changed: rows match only with equal type and id, then by peer,
 * hub or message local id or by section text, and message rows also need equal text for equal
 * contents.
 */
package sa.ralmeno

import androidx.recyclerview.widget.DiffUtil
import sa.qc.SearchItem
import sa.qc.SearchItemType

internal class RowDiffCallback(val oldList: MutableList<SearchItem>, val newList: MutableList<SearchItem>) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return compareItems(oldItemPosition,newItemPosition, true)
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return compareItems(oldItemPosition,newItemPosition, false)
    }

    // checkSame additionally compares the shown text of message rows
    private fun compareItems(oldItemPosition: Int, newItemPosition: Int, checkSame:Boolean):Boolean{
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        if(oldItem.type != newItem.type){
            return false
        }

        if(oldItem.id != newItem.id){
            return false
        }

        // Because when is an expression here, every SearchItemType needs a branch; two null peers,
        // hubs or messages compare equal.
        return when(newItem.type){
            SearchItemType.ST_CONTACT -> oldItem.peer?.getLocalId() == newItem.peer?.getLocalId()
            SearchItemType.ST_CHAT -> oldItem.hub?.getLocalId() == newItem.hub?.getLocalId()
            // Example: the same message local id with edited text gives areItemsTheSame true but
            // areContentsTheSame false, so the row is rebound in place.
            SearchItemType.ST_MESSAGE -> oldItem.message?.getMsgLocalId() == newItem.message?.getMsgLocalId() && (!checkSame || oldItem.text?.toString() == newItem.text?.toString())

            SearchItemType.ST_SECTION_TEXT -> oldItem.sectionText == newItem.sectionText
        }
    }
}
