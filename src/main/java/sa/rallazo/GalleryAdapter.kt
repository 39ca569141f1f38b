/*
 * Feeds a RecyclerView with chat messages grouped by date, flattening a map of dates to message
 * lists into header rows and message rows. submitItems builds that flat list off the main thread
 * and swaps it in on the main thread: a full reload the first time, a DiffUtil update afterwards.
 * Row holders are chosen by fragmentType, so one adapter instance shows a single kind of media
 * row. Selection state lives in the MessageSelection provider; the adapter reads it and asks for
 * row refreshes. Link rows fetch previews on demand, store them in the config's root component
 * under the remote id, and refresh the row once one arrives.
 */
package sa.rallazo

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.silarc.android.R
import com.t1.android.App
import java.util.Calendar
import sa.evtaza.GalleryAudioViewHolder
import sa.bririzo.GalleryHeaderViewHolder
import sa.bririzo.GalleryImageViewHolder
import sa.bririzo.GalleryLinkViewHolder
import sa.bririzo.GalleryViewHolder
import sa.dalravik.AudioPlayer
import sa.lanbetec.AttachmentItem
import sa.lanbetec.GalleryDiffCallback
import sa.lanbetec.GalleryItem
import sa.lanbetec.GalleryItemType
import sa.lanbetec.MessageItem
import sa.he.ApiClient
import app.text.FragmentHost
import app.text.ValueCallback
import sa.belvitro.LinkPreviewData
import sa.belvitro.MessageSelection
import sa.beldelix.DateUtils
import sa.miratra.findFragmentByTag
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.preview.LinkPreviewListener
import sa.preview.LinkPreviewLoader
import sa.preview.SourceContent

class GalleryAdapter(
    var itemDownloadAction: ValueCallback<AttachmentItem>,
    var galleryItemClickAction: ValueCallback<MessageItem>,
    var galleryItemLongClickAction: ValueCallback<MessageItem>,
    private val fragmentType: FragmentHost.FragmentType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat list in display order, where each Header is followed by the Item rows of its section.
     * Indexes here are adapter positions.
     */
    private val items: MutableList<GalleryItem> = mutableListOf()
    /**
     * Audio player shared by all audio rows and created on first use. clearSelection and
     * releaseIfPlaying release it.
     */
    private val previewHelper by lazy { AudioPlayer(true) }
    /**
     * Must be assigned, directly or through setSelectedMessageProvider, before any row is bound or
     * any selection method runs; otherwise access throws UninitializedPropertyAccessException.
     */
    lateinit var mSelectedMessageProvider: MessageSelection

    fun setSelectedMessageProvider(selectedMessageProvider: MessageSelection) {
        mSelectedMessageProvider = selectedMessageProvider
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is the view type. onCreateViewHolder maps it back through
        // GalleryItemType.typeList(), so that list must be ordered by ordinal.
        return items[position].type.ordinal
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: Map<Calendar, List<MessageItem>>) {
        runOnBackground {
            // first load fills the list directly, later loads are diffed against the current items
            if (this.items.isEmpty()) {
                // Here the list is built and swapped on the main thread, so the adapter never sees
                // it half filled. notifyDataSetChanged then redraws every row.
                postToMainThread {
                this.items.clear()
                for (sectionDate in items.keys) {
                    this.items.add(GalleryItem.Header(DateUtils.formatLongDateWithYear(sectionDate.time)))
                    items[sectionDate]?.forEach {
                        // Marks the last message of each section. In a three-message section only
                        // the third gets true, and bindItem uses that to hide its bottom divider.
                        // Sections appear in the map's key iteration order.
                        this.items.add(GalleryItem.Item(it, items[sectionDate]!!.indexOf(it) == items[sectionDate]!!.size - 1))
                    }
                }

                    notifyDataSetChanged()
                }
            } else {
                val listItems: MutableList<GalleryItem> = mutableListOf()
                for (sectionDate in items.keys) {
                    listItems.add(GalleryItem.Header(DateUtils.formatLongDateWithYear(sectionDate.time)))
                    items[sectionDate]?.forEach {
                        listItems.add(GalleryItem.Item(it, items[sectionDate]!!.indexOf(it) == items[sectionDate]!!.size - 1))
                    }
                }

                // The diff runs on the background thread against the rows currently shown. This
                // leaves the main thread only the swap and the dispatch of inserts, moves and
                // removals.
                val diffResult = DiffUtil.calculateDiff(GalleryDiffCallback(this.items, listItems))

                postToMainThread {
                    // The swap and dispatchUpdatesTo run together in one posted block. The
                    // dispatched positions then match the list the adapter holds.
                    this.items.clear()
                    this.items.addAll(listItems)
                    diffResult.dispatchUpdatesTo(this)
                }
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (item.type) {
            GalleryItemType.HEADER -> bindHeader(viewHolder, position)
            // The flag comes from the item and is passed along so the row under the last message
            // of a section can hide its divider.
            GalleryItemType.ITEM -> bindItem(viewHolder, position, item.isLastInGroup())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Headers always use the medium section header layout. Message rows get a holder chosen by
        // fragmentType.
        return when (GalleryItemType.typeList()[viewType]) {
            GalleryItemType.HEADER -> {
                GalleryHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_section_header_medium, parent, false))
            }

            GalleryItemType.ITEM -> createItemViewHolder(parent)
        }
    }

    fun refreshSelectedItems() {
        // notifyItemChanged only schedules a rebind, and the selection is cleared right after, so
        // these rows redraw as unselected. Messages no longer in the list are skipped.
        mSelectedMessageProvider.getAllSelected().forEach {
            val index = indexOfMessage(it)
            if (index != -1){
                notifyItemChanged(index)
            }
        }

        mSelectedMessageProvider.clearSelection()
    }

    fun reselectAllItems() {
        // Flips the selection of every message row and skips headers, without asking for a redraw.
        // Rows that were selected become unselected, and the rest become selected.
        for (item in items) {
            if (item.type != GalleryItemType.ITEM) {
                continue
            }
            val galleryItem = item as GalleryItem.Item
            toggleMessageSelection(galleryItem.message)
        }
    }

    fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // AUDIO, IMAGE and LINK each get their own holder, and every other type gets the generic
        // one. Only the image holder is built without the download action.
        return when (fragmentType) {
            FragmentHost.FragmentType.AUDIO -> {
                GalleryAudioViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.gallery_item_audio, parent, false),
                    itemDownloadAction,
                    galleryItemClickAction,
                    galleryItemLongClickAction
                )
            }

            FragmentHost.FragmentType.IMAGE -> {
                GalleryImageViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.gallery_item_image, parent, false),
                    galleryItemClickAction,
                    galleryItemLongClickAction
                )
            }

            FragmentHost.FragmentType.LINK -> {
                GalleryLinkViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.gallery_item_link, parent, false),
                    itemDownloadAction,
                    galleryItemClickAction,
                    galleryItemLongClickAction
                )
            }

            else -> {
                GalleryViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.gallery_item, parent, false),
                    itemDownloadAction,
                    galleryItemClickAction,
                    galleryItemLongClickAction
                )
            }

        }
    }

    fun bindHeader(holder: RecyclerView.ViewHolder, position: Int) {
        if (fragmentType == FragmentHost.FragmentType.IMAGE) {
            // headers span the whole row in the image grid
            StaggeredGridLayoutManager.LayoutParams(-1, holder.itemView.layoutParams.height).apply {
                // Width -1 is MATCH_PARENT and the current height is kept, so only the width and
                // the span change.
                isFullSpan = true
                holder.itemView.layoutParams = this
            }
        }
        // Both casts assume the position holds a Header and the holder was created for the header
        // view type.
        val header = items[position] as GalleryItem.Header
        (holder as GalleryHeaderViewHolder).valueView.text = header.title
    }

    fun bindItem(holder: RecyclerView.ViewHolder, position: Int, isLastInGroup: Boolean) {
        val item = items[position] as GalleryItem.Item
        val message = item.message

        when (fragmentType) {
            FragmentHost.FragmentType.AUDIO -> {
                (holder as GalleryAudioViewHolder).apply {
                    bind(message, fragmentType, previewHelper, isMessageSelected(message))
                    // INVISIBLE rather than GONE keeps the row the same height whether or not the
                    // divider shows.
                    bottomLine?.visibility = if (isLastInGroup) View.INVISIBLE else View.VISIBLE
                }
            }

            FragmentHost.FragmentType.IMAGE -> {
                (holder as GalleryImageViewHolder).bind(message, fragmentType, isMessageSelected(message))
            }

            FragmentHost.FragmentType.LINK -> {
                // Reads the preview cached under the message's remote id by
                // createLinkPreviewListener. A null result starts a fetch below.
                val linkPreviewStr = App.getConfig().rootComponent.getValue(message.remoteId)
                val linkPreviewResponse = LinkPreviewData.fromValue(linkPreviewStr)

                val url = findFragmentByTag(message.fragments, "url")
                // A fetch starts only when the message has a url fragment, previews are enabled in
                // settings and nothing is cached yet. Each candidate URL gets its own load with a
                // new listener. A row rebound before any result is stored starts the loads again.
                if (url != null && App.getConfig().settings.isLinkPreview && (linkPreviewResponse == null)) {
                    val urls = ApiClient.candidateUrls(url.text)
                    val loader = LinkPreviewLoader()
                    for (candidate in urls) {
                        loader.load(createLinkPreviewListener(), message.remoteId, candidate)
                    }
                }
                (holder as GalleryLinkViewHolder).fill(message, fragmentType, isMessageSelected(message), linkPreviewResponse)
            }

            else -> {
                (holder as GalleryViewHolder).apply {
                    fill(message, fragmentType, isMessageSelected(message))
                    bottomLineView?.visibility = if (isLastInGroup) View.INVISIBLE else View.VISIBLE
                }
            }
        }
    }

    fun createLinkPreviewListener(): LinkPreviewListener {
        return object : LinkPreviewListener {
            override fun onPreviewLoaded(sourceContent: SourceContent, messageID: String) {
                // priceAmount takes the first entry of the content's images, or null when there
                // are none.
                val responseItem = LinkPreviewData(
                    url = sourceContent.url,
                    title = sourceContent.title,
                    description = sourceContent.description,
                    imageUrl = sourceContent.imageUrl ,
                    siteName = sourceContent.siteName ,
                    priceAmount = sourceContent.images.firstOrNull(),
                    favicon = sourceContent.faviconUrl
                )

                // Invalid content is dropped, so the row keeps its current look and a later bind
                // can try again.
                if (sourceContent.isValid) {
                    runOnBackground {
                        // The write runs off the main thread, and the row refresh is posted only
                        // after it, so the rebind finds the stored value.
                        App.getConfig().rootComponent.set_value(messageID, responseItem.toValue())
                        postToMainThread { notifyMessageChangedById(messageID) }
                    }
                }
            }
        }
    }

    fun isMessageSelected(chatMessage: MessageItem): Boolean {
        return mSelectedMessageProvider.isSelected(chatMessage, false)
    }

    fun removeItemAt(index: Int) {
        // Example: removing index 1 from [H, I, H, I] gives [H, H, I]. The first header now has no
        // item after it, so it is removed too, leaving [H, I]. A header left at the end of the
        // list is dropped the same way.
        try {
            items.removeAt(index)
            notifyItemRemoved(index)
            // With index 0 there is no previous row, so getOrNull returns null and no header is
            // removed.
            val previousItem = items.getOrNull(index - 1)
            if (previousItem?.type == GalleryItemType.HEADER && items.getOrNull(index)?.type != GalleryItemType.ITEM) {
                items.removeAt(index - 1)
                notifyItemRemoved(index - 1)
            }

        } catch (e: IndexOutOfBoundsException) {
            // stale index, nothing to remove
        }
    }

    fun findItemByLocalId(messageLocalId: Int): MessageItem? {
        // Returns the message of the first row with that local id, or null when no row matches.
        return (items.find { it.type == GalleryItemType.ITEM && (it as GalleryItem.Item).message.msgLocalId == messageLocalId } as? GalleryItem.Item)?.message
    }


    fun notifyItemChangedByLocalId(localId: Int) {
        // -1 means the message is not in the list, so no refresh is requested.
        val index = indexOfLocalId(localId)
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    fun indexOfLocalId(messageLocalId: Int): Int {
        // Header rows are skipped. Returns the first matching position, or -1 when none matches.
        return items.indexOfFirst { it.type == GalleryItemType.ITEM && (it as GalleryItem.Item).message.msgLocalId == messageLocalId }
    }

    // toggles the selection state without refreshing the view
    fun toggleMessageSelection(chatMessage: MessageItem) {
        mSelectedMessageProvider.toggleSelection(chatMessage)
    }

    fun toggleSelectionAndRefresh(chatMessage: MessageItem) {
        mSelectedMessageProvider.toggleSelection(chatMessage)
        // The index is taken at toggle time, while the refresh runs later on the main thread.
        val index = indexOfMessage(chatMessage)
        postToMainThread { notifyItemChanged(index) }
    }

    fun indexOfMessage(chatMessage: MessageItem): Int {
        return indexOfLocalId(chatMessage.msgLocalId)
    }

    fun notifyMessageChangedById(messageID: String) {
        for (item in items) {
            if (item is GalleryItem.Item) {
                val message = item.message
                if (message.remoteId == messageID) {
                    indexOfLocalId(message.msgLocalId)
                    // The index is looked up again inside the posted block, so the refresh uses
                    // the row's position at the time it runs.
                    postToMainThread {
                        notifyItemChanged(indexOfLocalId(message.msgLocalId))
                    }
                    // Only the first row with that remote id is refreshed.
                    break
                }
            }
        }
    }

    fun clearSelection() {
        // Only releases the shared audio player. The provider's selection state is left unchanged.
        previewHelper.release()
    }

    fun releaseIfPlaying(attachment: AttachmentItem) {
        // Releases the player only when it is playing this attachment, so other playback
        // continues.
        if (previewHelper.isPlayingItem(attachment)) {
            previewHelper.release()
        }
    }
}
