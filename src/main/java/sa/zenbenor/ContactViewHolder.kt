/*
 * Renders one selectable contact row: avatar, name, colour stripe and a selection state shown by a
 * check icon, a border and the name colour. bind fills the views from a ContactSourceItem. A tap
 * does not change the views itself; it reports the inverted checked flag through the callback, so
 * the row only changes when it is bound again with an updated item.
 */
package sa.zenbenor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.view.widget.AppTextView
import sa.miratra.createLazy
import sa.miratra.setAvatarImage
import sa.tellebex.SourceItem

class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val avatarView: ImageView by createLazy { itemView.findViewById(R.id.avatar_outer) }
    private val borderView: View by createLazy { itemView.findViewById(R.id.selected_border) }
    private val colorView: View by createLazy { itemView.findViewById(R.id.contactColor) }
    private val selectedIcon: ImageView by createLazy { itemView.findViewById(R.id.selected) }
    private val nameView: AppTextView by createLazy { itemView.findViewById(R.id.contact_name_1) }

    fun bind(item: SourceItem.ContactSourceItem, onCheckedChange: (SourceItem.ContactSourceItem, Boolean) -> Unit) {
        avatarView.setAvatarImage(item.avatar, item.textAvatarProvider)
        nameView.text = item.name
        colorView.setBackgroundColor(item.color)
        updateSelection(item.checked)
        // The callback receives the opposite of item.checked as captured at bind time; for
        // example, an item bound with checked = false reports true on every tap until it is
        // rebound.
        itemView.setOnClickListener { onCheckedChange(item, !item.checked) }
    }

    private fun updateSelection(checked: Boolean) {
        selectedIcon.isVisible = checked
        borderView.isVisible = checked
        // Name colour follows the same flag as the icon and border, so all three selection cues
        // always agree after a bind.
        nameView.setTextColor(ContextCompat.getColor(itemView.context, if (checked) R.color.colorPrimary else R.color.colorComet))
    }

    companion object {

        fun create(parent: ViewGroup): ContactViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_source_contact, parent, false)
            return ContactViewHolder(itemView)
        }
    }
}
