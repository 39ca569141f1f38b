/*
 * Binds one folder row: its title, a chat count that is hidden when it is zero, a workspace label
 * and an overflow menu. The menu's edit entry and a tap on the text area both call open, and the
 * menu's delete entry calls delete. The default folder gets neither the menu nor the text tap, and
 * a workspace folder's menu hides delete. All listeners are set again on each bind, replacing
 * those left by the item the holder showed before.
 */
package sa.yi

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.app.core.generated.HubFolder
import com.silarc.android.R
import com.t1.android.view.widget.AppTextView
import sa.sellerix.getTitle
import sa.zalrefen.IconMenuPopup
import sa.miratra.createLazy
import sa.miratra.getAppQuantityString

class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val textContainer by createLazy { itemView.findViewById<LinearLayout>(R.id.llTextContainer) }
    private val nameView by createLazy { itemView.findViewById<AppTextView>(R.id.tvFolderName) }
    private val chatsCountView by createLazy { itemView.findViewById<AppTextView>(R.id.tvChatsCount) }
    private val workspaceView by createLazy { itemView.findViewById<AppTextView>(R.id.tvWorkspace) }
    private val menuView by createLazy { itemView.findViewById<ImageView>(R.id.ivMenu) }

    fun bind(item: HubFolder, delete: (HubFolder) -> Unit, open: (HubFolder) -> Unit) {
        val context = itemView.context
        nameView.text = item.getTitle(context)
        val chatsCount = item.hubs.count()
        // With zero chats the label is hidden, but its text is still set; with 3 chats the plural
        // string is filled with 3.
        chatsCountView.isGone = chatsCount <= 0
        chatsCountView.text = getAppQuantityString(R.plurals.chat_in_folders, chatsCount, chatsCount)
        workspaceView.isGone = item.isWorkspace.not()
        menuView.isVisible = item.isDefault.not()
        menuView.setOnClickListener {
            IconMenuPopup().showMenu(menuView, R.menu.folder_item_popup_menu,
                visibility = mutableMapOf(
                    R.id.action_delete to !item.isWorkspace,
                ),
                color = mutableMapOf(
                    R.id.action_delete to R.color.colorRedSoft,
                ),
                listener = object : IconMenuPopup.MenuItemClickListener {
                    override fun onItemClick(id: Int) {
                        // Any other menu id falls through and does nothing.
                        when (id) {
                            R.id.action_edit -> open(item)
                            R.id.action_delete -> delete(item)
                        }
                    }
                })
        }
        if (item.isDefault) {
            // The listener is cleared on purpose: a holder recycled from a non-default row would
            // otherwise keep opening that earlier folder.
            textContainer.setOnClickListener(null)
        } else {
            textContainer.setOnClickListener {
                open(item)
            }
        }
    }
}
