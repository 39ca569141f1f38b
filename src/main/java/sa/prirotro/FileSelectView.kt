/*
 * Defines the presenter contract the fragment drives: one StateFlow of items per attachment type,
 * which the fragment collects, plus loading and paging calls and EventBus message handlers, each
 * keyed by the type of the calling screen.
 */
package sa.prirotro

import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import sa.lanbetec.AttachmentItem
import sa.lanbetec.MessageItem
import app.activity.BasePresenter
import messenger.events.MessageEvent
import messenger.events.MessageLocalEvent
import messenger.events.MessageSourceEvent
import messenger.events.MessageUpdateEvent
import sa.draberex.FileSelectItem
import sa.draberex.ChatType as FileSelectType

interface FileSelectView : BasePresenter {
    /**
     * The fragment looks a flow up with a safe call, so a type missing from this map shows no
     * items.
     */
    val dataSources : Map<FileSelectType, MutableStateFlow<List<FileSelectItem>>>

    fun loadItems(type: FileSelectType)

    fun loadNextPage(type: FileSelectType)

    fun clear()

    fun setRefreshing(value: Boolean)

    fun setTotalSize(value: Long?)

    fun showEmptyState()

    fun onItemSelected(type: FileSelectType, itemId: Int, bundle: FileSelectItem)

    fun downloadAttachment(info: AttachmentItem)

    fun setSelection(isSelected: Boolean, filter: FileSelectType? = null)

    fun setDate(date: Date?)

    fun onMessageDeleted(type: FileSelectType, event: MessageUpdateEvent)

    fun onNewMessage(type: FileSelectType, event: MessageSourceEvent)

    fun onGalleryDeleted(type: FileSelectType, event: MessageLocalEvent)

    fun onMessageUpdated(type: FileSelectType, event: MessageEvent)

    /**
     * Returns null when no message matches; the fragment then skips the viewer, the attachment or
     * the popup.
     */
    fun findMessage(bundle: FileSelectItem): MessageItem?
}
