package sa.chatitems

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.fk.UnusedChatItem
import sa.miratra.createLazy
import sa.miratra.setAvatarImage

/**
 * A row of the unused chats list (layout list_item_unused_chat): avatar, title, time of the last
 * message, a colour mark for private chats and a check box. A tap anywhere toggles the box.
 */
class ChatItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatar by createLazy { itemView.findViewById<ImageView>(R.id.unused_chat_avatar) }
    private val title by createLazy { itemView.findViewById<TextView>(R.id.unused_chat_title) }
    private val subtitle by createLazy { itemView.findViewById<TextView>(R.id.unused_chat_subtitle) }
    private val colorMark by createLazy { itemView.findViewById<View>(R.id.unused_chat_color) }
    private val checkBox by createLazy { itemView.findViewById<CheckBox>(R.id.unused_chat_check) }

    /**
     * onChecked gets the row's position and the new state.
     */
    fun bind(item: UnusedChatItem, onChecked: (index: Int, isChecked: Boolean) -> Unit) {
        avatar.setAvatarImage(item.avatar, item.textAvatarProvider)
        title.text = item.title
        subtitle.text = item.subtitle ?: ""
        subtitle.visibility = if (item.subtitle != null) View.VISIBLE else View.GONE
        val color = item.color
        colorMark.visibility = if (color != null) View.VISIBLE else View.INVISIBLE
        if (color != null) colorMark.setBackgroundColor(color)

        // The listener is dropped while the state is set, so a recycled row reports nothing.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.checked
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onChecked(position, isChecked)
        }
        itemView.setOnClickListener { checkBox.toggle() }
    }
}
