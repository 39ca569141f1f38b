/*
 * A RecyclerView adapter for a mixed list of source entries: camera tile, storage, headers,
 * gallery media, files and contacts. getItemViewType maps each item class to an ItemViewType
 * ordinal. onCreateViewHolder maps that ordinal back to a holder type, and onBindViewHolder casts
 * the item to the class that matches the holder, so all three mappings must stay in step or a bind
 * will fail with a cast error. The caller supplies the click and check callbacks, which are passed
 * to the holders when they are bound.
 */
package sa.uj

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LifecycleOwner
import sa.lansatro.ListDiffCallback
import sa.zenbenor.CameraViewHolder
import sa.zenbenor.ContactViewHolder
import sa.zenbenor.FileViewHolder
import sa.zenbenor.HeaderViewHolder
import sa.zenbenor.MediaViewHolder
import sa.zenbenor.StorageViewHolder
import sa.tellebex.ItemViewType
import sa.tellebex.SourceItem as MediaSourceItem

class SourceItemAdapter(
    private val lifecycleOwner: LifecycleOwner?,
    private val onStorageClick: () -> Unit,
    private val onCameraClick: () -> Unit,
    private val onMediaClick: (MediaSourceItem.GallerySourceItem) -> Unit,
    private val onCheckedChange: (MediaSourceItem, Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is public and mutable, but changes should go through submitItems so that the
     * adapter receives matching change notifications.
     */
    val items: MutableList<MediaSourceItem> = mutableListOf()

    fun submitItems(newItems: List<MediaSourceItem>) {
        // The diff is computed against the old contents before the list is cleared; the same list
        // object is reused, so the order of these steps cannot change.
        val diffResult = DiffUtil.calculateDiff(ListDiffCallback(items, newItems))
        items.clear()
        items.addAll(newItems)
        // Updates are dispatched after the swap, so any rebind reads the new contents.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is MediaSourceItem.EmptySourceItem               -> ItemViewType.CAMERA.ordinal
            is MediaSourceItem.StorageSourceItem             -> ItemViewType.STORAGE.ordinal
            is MediaSourceItem.HeaderSourceItem              -> ItemViewType.HEADER.ordinal
            is MediaSourceItem.GallerySourceItem             -> ItemViewType.MEDIA.ordinal
            is MediaSourceItem.FileSourceItem                -> ItemViewType.FILE.ordinal
            is MediaSourceItem.ContactSourceItem             -> ItemViewType.CONTACT.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is CameraViewHolder    -> holder.bind(lifecycleOwner, onCameraClick)
            is StorageViewHolder   -> holder.bind(item as MediaSourceItem.StorageSourceItem, onStorageClick)
            is HeaderViewHolder    -> holder.bind(item as MediaSourceItem.HeaderSourceItem)
            is MediaViewHolder     -> holder.bind(item as MediaSourceItem.GallerySourceItem, onCheckedChange, onMediaClick)
            is FileViewHolder      -> holder.bind(item as MediaSourceItem.FileSourceItem, onCheckedChange)
            is ContactViewHolder   -> holder.bind(item as MediaSourceItem.ContactSourceItem, onCheckedChange)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemViewType.CAMERA.ordinal     -> CameraViewHolder.create(parent)
            ItemViewType.STORAGE.ordinal    -> StorageViewHolder.create(parent)
            ItemViewType.HEADER.ordinal     -> HeaderViewHolder.create(parent)
            ItemViewType.MEDIA.ordinal      -> MediaViewHolder.create(parent)
            ItemViewType.FILE.ordinal       -> FileViewHolder.create(parent)
            ItemViewType.CONTACT.ordinal    -> ContactViewHolder.create(parent)
            else                       -> throw IllegalStateException("Unknown viewType")
        }
    }
}
