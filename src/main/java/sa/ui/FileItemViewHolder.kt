/*
 * Binds one file-browser row: the name, a left icon and an optional right icon chosen by the kind
 * of item.
 */
package sa.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.silarc.android.R
import core.model.FileItem
import sa.rh.AbstractRecyclerAdapter

internal class FileItemViewHolder(itemView: View) :
    AbstractRecyclerAdapter.AbstractViewHolder<FileItem>(itemView) {
    lateinit var ivIcon: ImageView
    lateinit var tvName: TextView
    lateinit var ivRightIcon: ImageView

    override fun onBind(item: FileItem) {
        // The views are looked up on every bind, so these fields stay uninitialized until the
        // first onBind.
        ivIcon = itemView.findViewById(R.id.icon)
        tvName = itemView.findViewById(R.id.name)
        ivRightIcon = itemView.findViewById(R.id.right_icon)
        tvName.text = item.name
        // Visibility and the folder icon are reset first, because a recycled holder keeps its
        // previous row's state; the branches below then override them.
        ivRightIcon.visibility = View.VISIBLE
        ivIcon.setBackgroundResource(R.drawable.ic_folder)
        // The directory check comes before isParent, so an item that is both gets the forward
        // arrow. Only plain files hide the right icon and switch to a file icon.
        if (item.isDirectory()) {
            ivRightIcon.setImageResource(R.drawable.ic_arrow_next)
            ivRightIcon.contentDescription = itemView.context.getString(R.string.workspace_available_button)
        } else {
            if (item.isParent) {
                ivRightIcon.setImageResource(R.drawable.ic_arrow_prev_folder_small)
                ivRightIcon.contentDescription = itemView.context.getString(R.string.back)
            } else {
                ivRightIcon.visibility = View.GONE
                if (item.isBackupFile()) {
                    ivIcon.setBackgroundResource(R.drawable.ic_custom_file)
                } else {
                    ivIcon.setBackgroundResource(R.drawable.ic_other_file)
                }
            }
        }
    }
}
