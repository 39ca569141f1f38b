/*
 * Lists folders with a checkbox each, checked when the folder's id is a key in the selected map.
 * Clicks go to onItemSelectionToggled. The adapter never changes its own selection, so the caller
 * must call submitFolders again with the updated map before the check marks redraw.
 */
package sa.yi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.core.generated.HubFolder
import com.silarc.android.R

class FolderSelectAdapter(
    private val onItemSelectionToggled: (HubFolder) -> Unit,
) : RecyclerView.Adapter<FolderSelectViewHolder>() {

    private val folders = mutableListOf<HubFolder>()

    /**
     * Keyed by folder id; only the keys are read here.
     */
    private var selectedFolders: Map<Int, HubFolder> = emptyMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderSelectViewHolder {
        val view = LayoutInflater
            .from(parent.context).inflate(R.layout.folders_select_item, parent, false)
        return FolderSelectViewHolder(view)
    }

    override fun getItemCount(): Int {
        return folders.size
    }

    override fun onBindViewHolder(holder: FolderSelectViewHolder, position: Int) {
        val folder = folders[position]
        holder.bind(
            folder = folder,
            selected = selectedFolders.containsKey(folder.id),
            checked = onItemSelectionToggled,
        )
    }

    fun submitFolders(items: List<HubFolder>, selected: Map<Int, HubFolder>) {
        this.selectedFolders = selected
        // Items are copied into this adapter's own list, so later changes to the caller's list do
        // not affect the rows until the next submit.
        folders.clear()
        folders.addAll(items)
        notifyDataSetChanged()
    }
}
