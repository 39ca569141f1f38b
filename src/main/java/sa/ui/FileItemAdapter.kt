package sa.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.silarc.android.R
import common.model.FileItem
import sa.rh.AbstractRecyclerAdapter

/**
 * Rows of the file and folder chooser: folder or file icon, name, and an arrow for folders.
 */
class FileItemAdapter(
    listener: AbstractRecyclerAdapter.OnItemClickListener<FileItem>
) : AbstractRecyclerAdapter<FileItem, FileItemAdapter.FileItemViewHolder>(listener) {

    override fun getLayoutId(viewType: Int): Int = R.layout.view_file_item

    override fun createViewHolder(view: View, viewType: Int): AbstractRecyclerAdapter.AbstractViewHolder<FileItem> {
        return FileItemViewHolder(view)
    }

    class FileItemViewHolder(itemView: View) : AbstractRecyclerAdapter.AbstractViewHolder<FileItem>(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.icon)
        private val name: TextView = itemView.findViewById(R.id.name)
        private val rightIcon: ImageView = itemView.findViewById(R.id.right_icon)

        override fun onBind(item: FileItem) {
            name.text = item.name
            val folder = item.isParent || item.isDirectory()
            icon.setImageResource(
                when {
                    item.isParent -> R.drawable.ic_arrow_prev_folder_small
                    folder -> R.drawable.ic_folder
                    else -> R.drawable.ic_other_file
                }
            )
            rightIcon.visibility = if (folder && !item.isParent) View.VISIBLE else View.GONE
        }
    }
}
