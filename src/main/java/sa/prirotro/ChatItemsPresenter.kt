/*
 * Backs a per-chat-type file picker: it keeps, for each ChatType, the list shown on screen and the
 * list of selected items. Callbacks from the view and message events hand their work to
 * runOnNetwork. That work reads and writes the lazily built SearchResultsLoader and publishes
 * fresh lists into the StateFlows. Type check marks and the empty view are pushed back to the view
 * through postToMainThread. The file-count and size summary is debounced on the main Looper, so
 * only the last change in any one-second burst reaches the view.
 */
package sa.prirotro

import android.os.Handler
import android.os.Looper
import com.t1.android.model.BaseModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import messenger.events.MessageEvent
import messenger.events.MessageLocalEvent
import messenger.events.MessageSourceEvent
import messenger.events.MessageUpdateEvent
import sa.draberex.ChatType
import sa.draberex.FileSelectItem
import sa.lanbetec.AttachmentItem
import sa.lanbetec.MessageItem
import app.activity.BasePresenter2
import sa.ralmeno.SearchRepository
import sa.belvitro.ChatManager
import sa.beldelix.TextUtils2
import sa.miratra.postToMainThread
import sa.miratra.runOnNetwork

abstract class ChatItemsPresenter<M : BaseModel, V : SearchView2> :
    BasePresenter2<M, V>(),
    FileSelectView {

    @Inject
    lateinit var searchEngine: SearchRepository

    @Inject
    lateinit var chatProvider: ChatManager

    /**
     * Bound to the main Looper, so runnables posted by debounce run on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    // Selected items per chat type
    private val itemsByType: MutableMap<ChatType, MutableList<FileSelectItem>> =
        ChatType.entries
            .map { it to ArrayList<FileSelectItem>() }
            .toMap(LinkedHashMap<ChatType, MutableList<FileSelectItem>>())

    /**
     * Holds what is displayed for each type, and is kept apart from the selection map above. Each
     * type gets its own flow, created up front in entries order.
     */
    private val itemFlowsByType: MutableMap<ChatType, MutableStateFlow<List<FileSelectItem>>> =
        ChatType.entries
            .map { it to MutableStateFlow<List<FileSelectItem>>(emptyList()) }
            .toMap(LinkedHashMap<ChatType, MutableStateFlow<List<FileSelectItem>>>())

    @JvmField
    protected val itemFlows: MutableMap<ChatType, MutableStateFlow<List<FileSelectItem>>> =
        this.itemFlowsByType

    private var pendingRunnable: Runnable? = null

    /**
     * Built on first access and reads view.getSearchText() at that moment, so the view must
     * already be attached. The search text is captured only once.
     */
    private val repository: SearchResultsLoader by lazy {
        SearchResultsLoader.createLoader(
            searchEngine,
            chatProvider,
            view.getSearchText()
        )
    }

    override val dataSources: Map<ChatType, MutableStateFlow<List<FileSelectItem>>>
        get() = itemFlows

    override fun setDate(date: Date?) {
        // Changing any filter drops all loaded pages and reloads every type from the start.
        repository.fromDate = date
        scheduleRefresh()
    }

    override fun loadItems(type: ChatType) {
        runOnNetwork { ensureItemsLoaded(type) }
    }

    override fun loadNextPage(type: ChatType) {
        runOnNetwork { appendRemoteItems(type) }
    }

    override fun onItemSelected(type: ChatType, position: Int, item: FileSelectItem) {
        runOnNetwork { replaceItemAt(type, item, position) }
    }

    override fun setTotalSize(size: Long?) {
        repository.size = size
        scheduleRefresh()
    }

    override fun setRefreshing(refreshing: Boolean) {
        // The refreshing flag is passed on unchanged to setSortBySize, and then every type is
        // reloaded.
        repository.setSortBySize(refreshing)
        scheduleRefresh()
    }

    fun onMessageAdded(type: ChatType, item: MessageItem) {
        runOnNetwork { addMessageItem(type, item) }
    }

    override fun clear() {
        // Copies the ids under the lock, then calls the loader outside it. The local selection
        // lists themselves are left as they are.
        val ids = synchronized(itemsByType) { itemsByType.values.flatten() }.map { it.localId }
        repository.deleteMessages(ids)
    }

    fun getItemsCopy(type: ChatType): MutableList<FileSelectItem> {
        // Gives a mutable snapshot, or an empty list for a type with no flow, so callers can edit
        // it before publishing without touching the list already in the flow.
        val current = itemFlowsByType[type]?.value.orEmpty()
        return current.toMutableList()
    }

    fun fetchItemsMerged(type: ChatType): List<FileSelectItem> {
        // Each call fetches the loader's next batch, which is why appendRemoteItems can page by
        // calling this again.
        val loaded: List<FileSelectItem> = repository.loadMoreResults(type)
        val selectedIds = synchronized(itemsByType) { itemsByType[type]?.map { it.localId }?.toSet() }
        return if (selectedIds == null) {
            loaded
        } else {
            // Marks loaded items that are already selected. For example, with selected ids {5} and
            // loaded ids 4 and 5, only 5 comes back checked.
            loaded
                .map { item ->
                    if (selectedIds.contains(item.localId)) {
                        item.withChecked(true)
                    } else {
                        item
                    }
                }
        }

    }

    override fun onMessageUpdated(
        type: ChatType, event: MessageEvent
    ) {
        // Only deletions are handled here; other updates, or events the loader rejects for this
        // type and chat, are ignored.
        if (!repository.incorrectEvent(type, event.chat.remoteId) && event.message.isDeleted)
            removeItemLater(type, event.message.msgLocalId)
    }

    override fun downloadAttachment(item: AttachmentItem) {
        // An item that is ready opens at once. Otherwise it opens only after a download finishes,
        // and if no download can start, nothing happens.
        if (!item.isReadyToOpen) {
            if (item.canStartDownload()) {
                item.startDownloadWithCallback {
                    view.showAttachment(item)
                }
            }
        } else {
            view.showAttachment(item)
        }
    }

    private fun scheduleRefresh() {
        runOnNetwork { reloadAll() }
    }

    override fun setSelection(value: Boolean, type: ChatType?) {
        runOnNetwork { setCheckedAndRefresh(type, value) }
    }

    fun removeItemLater(type: ChatType, id: Int) {
        runOnNetwork { removeItemById(type, id) }
    }

    /** A deleted message matches no type (matchesType), so it is taken off by its chat and its deleted state. */
    override fun onMessageDeleted(type: ChatType, event: MessageUpdateEvent) {
        if (!repository.incorrectEvent(type, event.chat.remoteId) && event.message.isDeleted)
            removeItemLater(type, event.message.msgLocalId)
    }

    override fun onGalleryDeleted(type: ChatType, event: MessageLocalEvent) {
        // Unlike the update handlers, this removes the item for any accepted event, whether or not
        // the message is marked deleted.
        if (!repository.incorrectEvent(type, event.chat.remoteId))
            removeItemLater(type, event.messageLocalId)
    }

    override fun onNewMessage(type: ChatType, event: MessageSourceEvent) {
        if (!repository.incorrectEvent(type, event.chat.remoteId, event.message))
            onMessageAdded(type, event.message)
    }

    override fun findMessage(item: FileSelectItem): MessageItem? =
        repository.getMessageByLocalId(item.localId)

    private fun setChecked(value: Boolean, type: ChatType) {
        repository.setChecked(type, value)

        // Re-marks every shown item. publishItems then works out the type mark again from those
        // items.
        getItemsCopy(type).map { it.withChecked(value) }.let {
            publishItems(type, it)
        }

        // When checking, the selection becomes everything the loader's search returns for the
        // type; when unchecking, it is emptied.
        val selected: MutableList<FileSelectItem> = if (value) repository.search(type)
            .toMutableList() else ArrayList()
        synchronized(itemsByType) { itemsByType[type] = selected }
    }

    private fun publishItems(type: ChatType, items: List<FileSelectItem>) {
        itemFlowsByType[type]?.update { items }

        // An empty list leaves an unchecked type alone. For a checked type, all() over an empty
        // list is true, so it stays checked.
        if (items.isEmpty() && !repository.isChecked(type)) return

        // The type counts as checked only when every shown item is. For example, one checked and
        // one unchecked item gives false.
        val checked = items.all {
            it.checked
        }
        repository.setChecked(type, checked)
        postToMainThread {
            view.setTypeChecked(type, checked)
        }
    }

    private fun updateBadge() {
        debounce {
            val allItems = synchronized(itemsByType) { itemsByType.values.flatten() }
            val totalSize = allItems.sumOf { it.size }

            // A zero total and an empty selection are both sent as null, not as "0".
            val formatted = if (totalSize == 0L) null else TextUtils2.formatBytes(totalSize)
            val count = if (allItems.isEmpty()) null else allItems.size
            postToMainThread {
                view.showFileSummary(
                    formatted,
                    count
                )
            }
        }
    }

    private fun addMessageItem(type: ChatType, message: MessageItem) {
        val item = repository.resultOf(type, message)
        val current = getItemsCopy(type)
        // New messages go to the top of the shown list.
        current.add(0, item)
        publishItems(type, current)
        synchronized(itemsByType) {
            itemsByType[type]?.let {
                // Keeps the selection in step with the new item's checked state, matching by
                // localId.
                if (item.checked) it.add(item) else it.removeIf { other -> other.localId == item.localId }
            }
        }

        updateBadge()
    }

    private fun ensureItemsLoaded(type: ChatType) {
        val current = getItemsCopy(type)
        // Fetches only for a type that has nothing yet; otherwise the current list is just
        // published again.
        if (current.isEmpty()) {
            current.addAll(fetchItemsMerged(type))
        }
        publishItems(type, current)
    }

    private fun appendRemoteItems(type: ChatType) {
        val current = getItemsCopy(type)
        current.addAll(fetchItemsMerged(type))
        publishItems(type, current)
    }

    @Override
    override fun showEmptyState() {
        scheduleRefresh()
    }

    private fun replaceItemAt(type: ChatType, item: FileSelectItem, index: Int) {
        val current = getItemsCopy(type)
        // The position has to be inside the current list, or set throws IndexOutOfBoundsException.
        current[index] = item
        publishItems(type, current)
        synchronized(itemsByType) {
            itemsByType[type]?.let {
                if (item.checked) it.add(item) else it.removeIf { other -> other.localId == item.localId }
            }
        }

        updateBadge()
    }

    private fun reloadAll() {
        // Cancels pending loads and clears every list before any type is refetched, so no stale
        // rows are shown during the reload.
        repository.cancelAll()

        ChatType.entries.forEach { type ->
            publishItems(type, emptyList())
        }
        ChatType.entries.forEach { type ->
            val fresh = fetchItemsMerged(type)
            publishItems(type, fresh)
        }
        updateBadge()
    }


    private fun removeItemById(type: ChatType, id: Int) {
        val updated = getItemsCopy(type)
            .apply { removeIf { it.localId == id } }
        publishItems(type, updated)
        synchronized(itemsByType) {
            itemsByType[type]?.let {
                it.removeIf { item -> item.localId == id }
            }
        }
        updateBadge()
    }


    private fun setCheckedAndRefresh(type: ChatType?, value: Boolean) {
        // The empty view is shown while the marks change and hidden again afterwards; a null type
        // applies the change to every type.
        postToMainThread { view.setEmptyVisible(true) }
        if (type != null) {
            setChecked(value, type)
        } else {
            ChatType.entries.forEach { setChecked(value, it) }
        }

        updateBadge()
        postToMainThread { view.setEmptyVisible(false) }
    }

    // Runs the action one second after the last call; earlier pending calls are dropped
    fun debounce(action: () -> Unit) {
        // Only the last action posted within the second runs; earlier ones are removed from the
        // Handler.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        pendingRunnable = Runnable { action.invoke() }.also {
            handler
                .postDelayed(it, 1000L)
        }
    }


    companion object
}
