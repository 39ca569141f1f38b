/*
 * Fills one list row from a recipient suggestion, setting the circular avatar from the item's url
 * and name and the two text lines.
 */
package sa.cytalor.ui

import android.view.View
import android.widget.TextView
import com.silarc.android.R
import de.hdodenhof.circleimageview.CircleImageView
import sa.miratra.setAvatarImage
import core.suggestion.RecipientSuggestion as RecipientItem
import sa.rh.AbstractRecyclerAdapter

class AvatarViewHolder(itemView: View) : AbstractRecyclerAdapter.AbstractViewHolder<RecipientItem>(itemView) {
    /**
     * Views are looked up once when the holder is built and reused on every later bind.
     */
    private val avatar: CircleImageView = itemView.findViewById(R.id.imgAvatar)
    private val subtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
    private val title: TextView = itemView.findViewById(R.id.tvTitle)

    override fun onBind(item: RecipientItem) {
        avatar.setAvatarImage(item.url, item.name)
        subtitle.text = item.subtitle
        title.text = item.title
    }
}
