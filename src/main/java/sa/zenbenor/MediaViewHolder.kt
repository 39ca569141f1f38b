/*
 * Renders a gallery thumbnail with a selection checkbox and a video badge. bind loads the image
 * from the item's uri with Glide, restores the checked state and wires two callbacks. Checkbox
 * changes report selection, while a tap on the rest of the row goes to onMediaClick.
 */
package sa.zenbenor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import sa.miratra.createLazy
import sa.tellebex.SourceItem

class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val thumbnailView: ImageView by createLazy { itemView.findViewById(R.id.ivThumbnail) }
    private val checkBoxView: CheckBox by createLazy { itemView.findViewById(R.id.cbSelect) }
    val indicatorView: ImageView by createLazy { itemView.findViewById(R.id.imgVideoIndicator) }

    fun bind(
        item: SourceItem.GallerySourceItem,
        onCheckedChange: (SourceItem.GallerySourceItem, Boolean) -> Unit,
        onMediaClick: (SourceItem.GallerySourceItem) -> Unit
    ) {
        // Glide ties the request to the target view, so binding a recycled holder replaces its
        // earlier load; RESOURCE caches the decoded, cropped result, not the source data.
        Glide.with(itemView.context).load(item.uri).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(thumbnailView)

        // Cleared first so that setting isChecked from the new item does not fire the previous
        // item's listener with a change nobody made.
        checkBoxView.setOnCheckedChangeListener(null)
        checkBoxView.isChecked = item.checked
        checkBoxView.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChange(item, isChecked)
        }

        // The badge is shown only for items flagged as video and hidden otherwise, so a recycled
        // row never keeps a stale badge.
        indicatorView.isVisible = item.video
        itemView.setOnClickListener { onMediaClick(item) }
    }

    companion object {

        fun create(parent: ViewGroup): MediaViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_source_media, parent, false)
            return MediaViewHolder(itemView)
        }
    }
}
