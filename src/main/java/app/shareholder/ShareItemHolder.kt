package app.shareholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.silarc.android.R
import sa.miratra.setAvatarImage
import sa.rh.AbstractRecyclerAdapter
import sa.uh.AcceptShareItem

/**
 * A chat the share goes to, in the confirmation dialog: its avatar and name.
 */
class ShareItemHolder(itemView: View) : AbstractRecyclerAdapter.AbstractViewHolder<AcceptShareItem>(itemView) {
    private val avatar: ImageView = itemView.findViewById(R.id.share_item_avatar)
    private val name: TextView = itemView.findViewById(R.id.share_item_name)

    override fun onBind(item: AcceptShareItem) {
        avatar.setAvatarImage(item.bitmap, item.textAvatarProvider)
        name.text = item.name
    }
}
