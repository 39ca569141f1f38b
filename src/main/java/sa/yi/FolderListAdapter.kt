/*
 * Holds the folder list for a RecyclerView in memory and tells the view after each change: a full
 * replace, a removal matched by id, or a swap of two positions. Each row is bound through
 * FolderViewHolder with the open and delete callbacks given at construction.
 */
package sa.yi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.core.generated.HubFolder
import com.silarc.android.R

class FolderListAdapter(private val open: (HubFolder) -> Unit, private val delete: (HubFolder) -> Unit) :
    RecyclerView.Adapter<FolderViewHolder>() {

    val folders = mutableListOf<HubFolder>()

    fun removeFolder(folder: HubFolder) {
        // Folders are matched by id, not by object equality; when no id matches, the list and the
        // view are left unchanged.
        val position = folders.indexOfFirst { it.id == folder.id }
        if (position != -1) {
            folders.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun getItemCount(): Int {
        return folders.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        return FolderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_folder, parent, false),
        )
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        // The arguments go delete first and then open, which is the order of
        // FolderViewHolder.bind's parameters.
        holder.bind(folders[position], delete, open)
    }

    fun replaceFolders(items: List<HubFolder>) {
        folders.clear()
        folders.addAll(items)
        // After a full replace, the change cannot be mapped to single positions, so every row is
        // redrawn.
        notifyDataSetChanged()
    }

    fun moveFolder(from: Int, to: Int) {
        java.util.Collections.swap(folders, from, to)
        notifyItemMoved(from, to)
    }
}
