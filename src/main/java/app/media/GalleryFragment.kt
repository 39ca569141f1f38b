/*
 * Shows the chat messages of one FragmentType in a RecyclerView; the type comes from the arguments
 * written by createInstance. The presenter and the shared selection come from the hosting
 * GalleryActivity2, and the adapter calls back into the fragment for attachment delivery, clicks
 * and selection toggles. EventBus events drive removals, row updates, select-all and reloads; they
 * arrive on the main thread only between onStart and onStop, and each is filtered by chat id or by
 * fragment type. When scrolling settles near the end of the list, the fragment asks the presenter
 * to load more messages for its type.
 */
package app.media

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.app.core.generated.IKeyValueRepository
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sa.lanbetec.AttachmentItem
import sa.lanbetec.MessageItem
import sa.belvitro.LinkPreviewData
import sa.norvira.ChatMessageListView
import app.text.FragmentHost
import app.activity.Navigator
import messenger.events.FragmentTypeChange
import messenger.events.FragmentTypeHolder
import messenger.events.FragmentTypeSelection
import messenger.events.MessageEvent
import messenger.events.MessageLocalEvent
import messenger.events.MessageSourceEvent
import messenger.events.MessageUpdateEvent
import sa.miratra.createLazy
import sa.miratra.getAppColor
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.miratra.runOnNetwork
import sa.miratra.toVisibilityOrInvisible
import shared.core.Toaster
import sa.rallazo.GalleryAdapter

class GalleryFragment<PR: ChatMessageListView> : Fragment() {

    /**
     * This is an unchecked cast that is resolved once. The host's presenter must already be
     * non-null on first access, or the !! throws.
     */
    private val presenter: PR by lazy { galleryActivity.presenter!! as PR }
    /**
     * This reads back the type stored by createInstance. A fragment built without those arguments
     * fails the cast on first access.
     */
    private val galleryType: FragmentHost.FragmentType by lazy { arguments?.get("typeFragment") as FragmentHost.FragmentType }
    /**
     * The lookup runs on each access, so the result always comes from the current view.
     */
    private val emptyText: TextView? get() = view?.findViewById(R.id.emptyText)
    /**
     * Like emptyText, this is looked up on every access, so it is null before onCreateView and
     * after onDestroyView.
     */
    private val progressBar: ProgressBar? get() = view?.findViewById(R.id.loadProgress)
    /**
     * The adapter is wired to three callbacks: attachment delivery, click handling and selection
     * toggling. It is created once per fragment, so it outlives any single view.
     */
    private val adapter: GalleryAdapter by createLazy { GalleryAdapter(this::deliverAttachment, this::handleMessageClick, this::addMessage, galleryType) }
    /**
     * This gives the number of image grid columns, at roughly 100 dp per column, truncated. For
     * example, 1080 px at density 2.625 is about 411 dp, which gives 4 columns.
     */
    private val columnCount: Int
        get() {
            val displayMetrics = resources.displayMetrics
            val dpWidth = displayMetrics.widthPixels / displayMetrics.density
            return (dpWidth / 100).toInt()
        }

    /**
     * The fragment must be hosted by GalleryActivity2; any other activity fails this cast on first
     * use.
     */
    private val galleryActivity: GalleryActivity2<PR> by lazy { activity as GalleryActivity2<PR> }

    companion object {

        /**
         * The type is stored under the same "typeFragment" key that galleryType reads. Because it
         * lives in the arguments Bundle, it survives the system recreating the fragment.
         */
        fun <PR : ChatMessageListView> createInstance(type: FragmentHost.FragmentType): Fragment {
            val fragment = GalleryFragment<PR>()
            val bundle = Bundle()
            bundle.putSerializable("typeFragment", type)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * While any message is selected, a click toggles that message's selection instead of opening
     * it. Types not listed below do nothing on click.
     */
    private fun handleMessageClick(chatMessage: MessageItem) {
        if (galleryActivity.selection.getSelectionCount() > 0) {
            addMessage(chatMessage)
            return
        }
        when (galleryType) {
            FragmentHost.FragmentType.IMAGE,
            FragmentHost.FragmentType.VIDEO -> {
                presenter.openMediaViewer(chatMessage)
            }

            FragmentHost.FragmentType.FILE -> {
                openAttachment(chatMessage.attachmentInfo)
            }

            FragmentHost.FragmentType.LINK -> {
                openLinkPreview(chatMessage)
            }

            else -> {}
        }
    }

    private fun deliverAttachment(attachmentItem: AttachmentItem) {
        presenter.openAttachment(attachmentItem)
    }

    // Largest of the last visible positions reported per span
    private fun findLastVisiblePosition(lastVisibleItemPositions: IntArray): Int {
        // The first element seeds the maximum, so a negative entry (NO_POSITION for an empty span)
        // is kept only if every span reports one. For example, [12, 14, -1] gives 14, and an empty
        // array gives 0.
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    /**
     * The adapter toggles the message first, then the activity recomputes its title, so the
     * displayed count reflects the new selection.
     */
    private fun addMessage(chatMessage: MessageItem) {
        adapter.toggleSelectionAndRefresh(chatMessage)
        galleryActivity.updateSelectionTitle()
    }

    /**
     * For each fragment tagged "url", the stored preview JSON is looked up by the whole message's
     * remoteId, not by the fragment. If it parses, its url is opened in an external viewer.
     */
    private fun openLinkPreview(chatMessage: MessageItem) {
        val urlConfig: IKeyValueRepository = App.getConfig().rootComponent
        chatMessage.fragments.forEach { chatFragment ->
            if (chatFragment.tag == "url") {
                val json = urlConfig.getValue(chatMessage.remoteId)
                val url = LinkPreviewData.parse(json)
                if (url != null) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url.url)).apply {
                        // Tags the intent with this app's package as the application id.
                        putExtra(Browser.EXTRA_APPLICATION_ID, context?.packageName)
                    }
                    // If no app can handle the URL, the failure is only logged and the user sees
                    // nothing.
                    try {
                        context?.startActivity(browserIntent)
                    } catch (ignore: ActivityNotFoundException) {
                        LLog.e("App link preview", "Activity was not found for intent, $browserIntent")
                    }
                }
            }
        }
    }

    /**
     * A ready attachment is opened directly. Otherwise a download is started if allowed, with a
     * toast on success or failure. If neither condition holds, nothing happens.
     */
    private fun openAttachment(attachment: AttachmentItem) {
        if (attachment.isReadyToOpen) {
            Navigator.openUnknownAttachment(requireContext(), attachment)
        } else if (attachment.canStartDownload()) {

            attachment.startDownloadWithErrorCallback({
                Toaster.showToast(R.string.file_downloaded)
            }, {
                Toaster.showToast(R.string.error_bad_request_download)
            })
        }
    }

    /**
     * The map groups messages under Calendar keys. After the adapter receives the map, the empty
     * and progress indicators are re-evaluated.
     */
    private fun showMessages(messageMap: Map<Calendar, List<MessageItem>>) {
        adapter.submitItems(messageMap)
        updateEmptyState(galleryType)
    }

    /**
     * Indicators change only when the presenter reports more messages for the type. In that case
     * the progress bar is hidden, and emptyText is shown if the cached list is empty and made
     * invisible otherwise. When the presenter reports no more messages, both views keep their
     * current visibility.
     */
    private fun updateEmptyState(galleryType: FragmentHost.FragmentType) {
        if (presenter.hasMoreMessages(galleryType)) {
            progressBar?.visibility = View.GONE
            val cached = presenter.getCachedMessages(galleryType)
            emptyText?.visibility = toVisibilityOrInvisible(cached.isEmpty())
        }
    }

    /**
     * The presenter is updated and any playing attachment released before the chat filter runs.
     * Removal happens only for the current chat and when the presenter holds the message, and
     * selection is refreshed before the row is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageDeletedEvent(event: MessageUpdateEvent) {
        presenter.addMessageToFragment(galleryType, event.message)
        if (event.message.attachmentInfo != null) {
            adapter.releaseIfPlaying(event.message.attachmentInfo)
        }
        val chatId = galleryActivity.chatId
        if (chatId != null && event.chat.remoteId != chatId) return
        if (!presenter.containsMessage(event.message, galleryType)) return

        clearSelection()
        val index = adapter.indexOfMessage(event.message)
        adapter.removeItemAt(index)
    }

    /**
     * A new message for this chat and type is loaded into the presenter, then the whole grouped
     * list is resubmitted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatNewMessageEvent(event: MessageSourceEvent) {
        val chatId = galleryActivity.chatId
        if (chatId != null && event.chat.remoteId != chatId) return
        if (!presenter.containsMessage(event.message, galleryType)) return
        presenter.loadMessagesNow(galleryType, event.message)
        val list = presenter.getMessagesForFragment(galleryType)
        showMessages(list)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gallery, container, false)
    }

    /**
     * The adapter outlives the view, so its selection is cleared here to avoid carrying selection
     * into a recreated view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter.clearSelection()
    }

    /**
     * The message is looked up in the adapter by local id; if it is not shown, the event is
     * ignored. Here the row is removed before the selection refresh, which is the reverse of the
     * other removal handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryDeletedEvent(event: MessageLocalEvent) {
        val chatId = galleryActivity.chatId
        if (chatId != null && event.chat.remoteId != chatId) return
        val message = adapter.findItemByLocalId(event.messageLocalId)
        if (message == null) return
        if (!presenter.containsMessage(message, galleryType)) return
        if (message.attachmentInfo != null) adapter.releaseIfPlaying(message.attachmentInfo)
        presenter.addMessageToFragment(galleryType, message)

        val index = adapter.indexOfLocalId(event.messageLocalId)
        adapter.removeItemAt(index)
        clearSelection()
    }

    /**
     * Every update for this chat re-binds the row by local id. A deleted message is removed only
     * if it is present, that is, when its index is above -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryMessageUpdatedEvent(event: MessageEvent) {
        val chatId = galleryActivity.chatId
        if (chatId != null && event.chat.remoteId != chatId) return

        adapter.notifyItemChangedByLocalId(event.message.msgLocalId)

        if (event.message.isDeleted) {
            val index = adapter.indexOfLocalId(event.message.msgLocalId)
            if (index > -1) {
                presenter.addMessageToFragment(galleryType, event.message)
                if (event.message.attachmentInfo != null) {
                    adapter.releaseIfPlaying(event.message.attachmentInfo)
                }
                clearSelection()
                adapter.removeItemAt(index)
            }
        }
    }

    /**
     * Older messages are loaded off the main thread, starting from the presenter's last message.
     * Back on the main thread, the list is resubmitted, every item is reselected and the whole
     * list is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGallerySelectAllEvent(event: FragmentTypeSelection) {
        if (event.fragmentType == galleryType) {
            runOnNetwork {
                val oldest = presenter.getLastMessage(galleryType)
                presenter.loadOlderMessages(galleryType, oldest)
                postToMainThread {
                    val list = presenter.getMessagesForFragment(galleryType)
                    showMessages(list)
                    adapter.reselectAllItems()
                    presenter.refreshMessages()
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * A selection-mode change for this type refreshes the selected rows and the title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGallerySelectionModeChangedEvent(event: FragmentTypeChange) {
        if (event.fragmentType == galleryType) {
            clearSelection()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryUpdateEvent(event: FragmentTypeHolder) {
        if (event.fragmentType == galleryType) {
            val list = presenter.getMessagesForFragment(galleryType)
            showMessages(list)
        }
    }

    override fun onResume() {
        super.onResume()
        // The fetched list is discarded here; display happens through showMessages elsewhere.
        runOnBackground {
            presenter.getMessagesForFragment(galleryType)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering before super.onStop means events arrive only while
        // the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before the adapter is attached, so indicators reflect the presenter's state
        // right away.
        updateEmptyState(galleryType)
        val galleryRecycler = view.findViewById<RecyclerView>(R.id.galleryRecycler)

        if (galleryType != FragmentHost.FragmentType.IMAGE) {
            galleryRecycler.layoutManager = LinearLayoutManager(view.context)
        } else {
            // Images use a staggered grid with columnCount spans; 1 is
            // StaggeredGridLayoutManager.VERTICAL.
            val layoutManager = StaggeredGridLayoutManager(columnCount, 1)
            galleryRecycler.layoutManager = layoutManager
            galleryRecycler.setBackgroundColor(getAppColor(android.R.color.white))
        }
        // Change animations are disabled for audio so notifyItemChanged rebinds rows in place
        // without a crossfade.
        if (galleryType == FragmentHost.FragmentType.AUDIO) {
            val animator = galleryRecycler.itemAnimator as? SimpleItemAnimator
            animator?.supportsChangeAnimations = false
        }
        galleryRecycler.adapter = adapter
         // The adapter reads selection state from the activity's shared selection object, which
         // clearSelection and handleMessageClick also consult.
         adapter.setSelectedMessageProvider(galleryActivity.selection)

        galleryRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The load check runs only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val last: Int = if (galleryType != FragmentHost.FragmentType.IMAGE) {
                        val layoutManager = galleryRecycler.layoutManager as LinearLayoutManager
                        layoutManager.findLastVisibleItemPosition()

                    } else {
                        val layoutManager = galleryRecycler.layoutManager as StaggeredGridLayoutManager
                        val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
                        findLastVisiblePosition(lastVisibleItemPositions)
                    }
                    // This is the item count, or 0 with no adapter. For example, with 100 items, a
                    // last visible position of 80 meets the threshold below.
                    val position = galleryRecycler.adapter?.itemCount ?: 0
                    // Load more once the list is scrolled to within 20 items of its end
                    if (last >= position - 20) {
                        // Loading continues from the presenter's last message for this type. Each
                        // idle stop near the end issues another request.
                        val message = presenter.getLastMessage(galleryType)
                        presenter.loadMessagesAsync(galleryType, message)
                    }
                }
            }
        })
    }

    private fun clearSelection() {
        // Nothing happens without a selection. Otherwise the adapter refreshes its selected rows
        // and the activity's title is updated.
        if (galleryActivity.selection.getSelectionCount() > 0) {
            adapter.refreshSelectedItems()
            galleryActivity.updateSelectionTitle()
        }
    }
}
