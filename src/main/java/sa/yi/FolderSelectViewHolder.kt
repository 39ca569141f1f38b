/*
 * Binds one folder row: the name, the checkbox state, and a plural chat count taken from the
 * folder's hubs. The count is hidden when the folder has none. A checkbox click only forwards the
 * folder to the callback. The box's new checked state comes from the next bind.
 */
package sa.yi

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.app.core.generated.HubFolder
import com.silarc.android.R
import com.t1.android.view.widget.AppTextView
import sa.miratra.createLazy
import sa.miratra.getAppQuantityString

class FolderSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val folderNameView by createLazy<AppTextView> { itemView.findViewById(R.id.tvFolderName) }
    private val checkBoxView by createLazy<CheckBox> { itemView.findViewById(R.id.cbItem) }
    private val chatsCountView by createLazy<AppTextView> { itemView.findViewById(R.id.tvChatsCount) }

    fun bind(
        folder: HubFolder,
        selected: Boolean,
        checked: (HubFolder) -> Unit,
    ) {
        folderNameView.text = folder.name
        checkBoxView.isChecked = selected
        // The listener is replaced on each bind, so a recycled holder reports the folder it
        // currently shows.
        checkBoxView.setOnClickListener {
            checked(folder)
        }

        val count = folder.hubs.size
        // With zero hubs the view is hidden, although its text is still set.
        chatsCountView.visibility = if (count > 0) View.VISIBLE else View.GONE
        chatsCountView.text = getAppQuantityString(R.plurals.chat_in_folders, count, count)
    }
}
