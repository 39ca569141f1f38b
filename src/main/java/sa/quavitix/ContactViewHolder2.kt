/*
 * Fills one contact list row from a ContactItem.Person2 and passes the item's id to the caller's
 * click and add callbacks. Views are found by id through createLazy delegates. bind sets every
 * view's state on each call, so a recycled row keeps nothing from its previous item.
 */
package sa.quavitix

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.view.widget.AppTextView
import de.hdodenhof.circleimageview.CircleImageView
import sa.solrilin.ContactItem
import sa.miratra.createLazy
import sa.miratra.setAvatarImageWithDefaults

class ContactViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val avatar: CircleImageView by createLazy {itemView.findViewById(R.id.default_avatar)}

    val trustedIcon: ImageView by createLazy {itemView.findViewById(R.id.trusted)}

    val title: AppTextView by createLazy {itemView.findViewById(R.id.item_title)}

    val subtitle: AppTextView by createLazy {itemView.findViewById(R.id.item_subtitle)}

    val department: AppTextView by createLazy {itemView.findViewById(R.id.item_department)}

    private val bottomLine: View by createLazy {itemView.findViewById(R.id.bottomLine)}

    val addButton: ImageView by createLazy {itemView.findViewById(R.id.add_contact)}

    fun bind(item: ContactItem.Person2, onClick: (String) -> Unit, onAdd: (String) -> Unit) {
        avatar.setAvatarImageWithDefaults(item.avatarUrl)

        // The trusted badge is always hidden here, whatever the item holds.
        trustedIcon.isVisible = false

        title.text = item.title
        subtitle.text = item.subtitle
        subtitle.isVisible = !item.subtitle.isNullOrEmpty()
        department.text = item.department
        department.isVisible = !item.department.isNullOrEmpty()

        bottomLine.isVisible = item.hideBottomLine.not()

        addButton.isVisible = item.canAdd

        // canAdd = true with isAdded = true shows a disabled ic_added icon, so a tap no longer
        // calls onAdd.
        addButton.isEnabled = item.isAdded.not()

        addButton.setImageResource(
            if (item.isAdded) {
                R.drawable.ic_added
            } else {
                R.drawable.ic_add_new_contact
            }
        )

        // Both listeners are replaced on each bind, so they capture this item's id and not the id
        // of the item the row showed before.
        addButton.setOnClickListener { onAdd(item.id) }

        itemView.setOnClickListener { onClick(item.id) }
    }

}
