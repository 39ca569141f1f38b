/*
 * Row holder for media entries in a file selection list. After the base checkbox and long-click
 * wiring, it loads the item's bitmap into the icon through Glide. It also shows the size with an
 * optional play icon and forwards taps to the listener.
 */
package sa.wi

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.silarc.android.R
import sa.briratra.FileSelectAdapter
import sa.miratra.createLazy
import sa.draberex.FileSelectItem
import sa.draberex.FileSelectItem.FileSelectMediaItem as MediaItem

internal class MediaViewHolder(itemView: View) : FileItemViewHolder(itemView) {
    private val itemCheckBox by createLazy { itemView.findViewById<CheckBox>(R.id.cbItem) }
    val iconView by createLazy { itemView.findViewById<ImageView>(R.id.ivIcon) }
    private val sizeView by createLazy { itemView.findViewById<TextView>(R.id.tvSize) }

    override fun getCheckBox(): CheckBox = itemCheckBox

    override fun bind(item: FileSelectItem, listener: FileSelectAdapter.OnFileSelectItemClickListener) {
        super.bind(item, listener)
        item as MediaItem
        // No disk cache, but the memory cache stays on. Using localId as the signature keys cached
        // images per item, so rows with different ids do not share an image.
        Glide.with(iconView)
                .load(item.inputBitmap)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .signature(com.bumptech.glide.signature.ObjectKey(item.localId))
                .placeholder(R.drawable.app_description_white_64dp)
                .into(iconView)
        sizeView.text = item.displaySize
        // Passing 0 sets no drawable, so a recycled row whose item has showDrawable false loses
        // the play icon.
        val drawableId = if (item.showDrawable) R.drawable.ic_play_filled else 0
        sizeView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)

        itemView.setOnClickListener {
            listener.onItemClick(item)
        }
    }
}
