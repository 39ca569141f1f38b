package sa.belvitro

import androidx.recyclerview.widget.DiffUtil
import com.app.core.generated.HubFolder

/**
 * Folders are the same item when their ids match, and unchanged while their name and unread-only
 * flag stay the same (the tab shows the name).
 */
class HubFolderDiffCallback(
    private val newFolders: List<HubFolder>,
    private val oldFolders: List<HubFolder>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldFolders.size

    override fun getNewListSize(): Int = newFolders.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldFolders[oldItemPosition].id == newFolders[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldFolders[oldItemPosition]
        val new = newFolders[newItemPosition]
        return old.name == new.name && old.isOnlyUnread == new.isOnlyUnread
    }
}
