/*
 * Shows one category of chat attachments (video, images, files or audio, chosen by the serialized
 * type argument) in a recycler list. The adapter is fed from the presenter's flow for that type
 * while the view is resumed, and the presenter is asked for more pages when scrolling stops near
 * the end. Taps open file attachments directly or show other media in a MediaViewer whose toolbar
 * actions forward, share or save the message. EventBus events, received only between onStart and
 * onStop, go to the presenter with the same type, and the back callback dismisses an open viewer
 * before letting the press through.
 */
package sa.prirotro

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.view.widget.AppRecyclerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import androidx.activity.OnBackPressedCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import sa.lanbetec.AttachmentItem
import sa.lanbetec.MessageItem
import app.activity.Navigator
import messenger.events.MessageEvent
import messenger.events.MessageLocalEvent
import messenger.events.MessageSourceEvent
import messenger.events.MessageUpdateEvent
import sa.belvitro.PagedMessageSource
import app.fragment.BaseFragment
import sa.briratra.FileSelectAdapter
import sa.zalrefen.IconMenuPopup
import sa.miratra.createLazy
import shared.core.Toaster
import sa.xd.FileUtils
import sa.draberex.FileSelectItem
import sa.draberex.ChatType as FileSelectType
import sa.zk.MediaViewer

class FileSelectFragment : BaseFragment<FileSelectView>(), FileSelectAdapter.Listener {
    /**
     * The fragment itself is the adapter's listener and receives its tap, action and menu
     * callbacks.
     */
    private val adapter: FileSelectAdapter by createLazy { FileSelectAdapter(this) }
    /**
     * Read on first access from the bundle written by newInstance; if the argument is missing, the
     * cast of null to a non-null type throws rather than yielding null.
     */
    private val fileType: FileSelectType by lazy { arguments?.get(TYPE_FRAGMENT) as FileSelectType }
    /**
     * Set by showMenu and read only by the back callback; a null reference or a cleared one both
     * count as no viewer.
     */
    private var actionMenu: WeakReference<MediaViewer>? = null
    /**
     * One callback per fragment, added again against each new view lifecycle in onViewCreated.
     */
    private val backCallback: OnBackPressedCallback by lazy { BackPressCallback(this) }

    // Closes the open media viewer first, otherwise passes the back press on
    private class BackPressCallback(
        private val fragment: FileSelectFragment
    ) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val menuViewer = fragment.actionMenu?.get()
            // The comparison with true covers a null viewer as well as a detached one.
            if (menuViewer?.isAttached == true) {
                menuViewer.dismiss(true)
            } else {
                // Disabling first keeps the dispatcher from sending this same press back to this
                // callback, which would loop.
                isEnabled = false
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * The same instance is passed to every MediaViewer that showMenu creates.
     */
    private val menuState = FileSelectState()

    override fun getLayoutId() = ID

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<AppRecyclerView>(R.id.rvFileSelect)
        recyclerView.adapter = adapter
        // Used as a value, so the when must cover every type: images and video get a three-column
        // grid, files and audio a single-column list.
        val lm = when (fileType) {
            FileSelectType.VIDEO, FileSelectType.IMAGES ->
                GridLayoutManager(requireContext(), 3)
            FileSelectType.FILES, FileSelectType.AUDIO ->
                LinearLayoutManager(requireContext())
        }
        recyclerView.layoutManager = lm
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // These casts follow the choice made in onViewCreated; GridLayoutManager is a
                    // LinearLayoutManager, so both give findLastVisibleItemPosition.
                    val v = when (fileType) {
                        FileSelectType.VIDEO, FileSelectType.IMAGES -> recyclerView.layoutManager as GridLayoutManager
                        FileSelectType.FILES, FileSelectType.AUDIO -> recyclerView.layoutManager as LinearLayoutManager
                    }
                    // Request the next page once the list stops near its end
                    if (v.findLastVisibleItemPosition() >= adapter.itemCount - 20) {
                        presenter.loadNextPage(fileType)
                    }
                }
            }
        })
        // Collection runs only while the view is resumed and restarts on each return, and a
        // StateFlow hands a new collector its current list first. A type with no flow in the map
        // collects nothing.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                presenter.dataSources[fileType]?.collect {
                    adapter.setItems(it)
                }
            }
        }
        // Tied to the view's lifecycle, not the activity's.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, backCallback
        )
    }

    override fun onItemTap(item: FileSelectItem) {
        // Null when the item maps to no message.
        val message = presenter.findMessage(item)
        when (fileType) {
            // Only the files type opens the attachment; the other types open the viewer, and only
            // when a message was found.
            FileSelectType.FILES -> openAttachment(message?.attachment)
            else -> if (message != null) showMenu(message)
        }
    }

    private fun openAttachment(info: AttachmentItem?) {
        // A null attachment does nothing.
        info ?: return
        // A ready attachment is opened at once. Otherwise a download starts if allowed, and a
        // toast reports success or failure; if neither holds, the tap does nothing.
        if (info.isReadyToOpen) {
            Navigator
                .openUnknownAttachment(requireContext(), info)
            return
        }
        if (info.canStartDownload()) {
            info.startDownloadWithErrorCallback({
                Toaster.showToast(R.string.file_downloaded)
            }, {
                Toaster.showToast(R.string.error_bad_request_download)
            })
        }
    }

    fun showMenu(message: MessageItem?) {
        // Wraps the single message in a one-item source, so the viewer opened at index 0 shows
        // only that message.
        val pm = PagedMessageSource().apply {
            setItems(listOf(message), PagedMessageSource.MediaFilter.ALL)
        }
        val menu = MediaViewer(menuState)
        menu.show(requireContext(), pm, 0, null) { }
        // Actions apply to the host of whatever message the viewer shows when clicked; returning
        // true marks the click handled.
        menu.inflateToolbarMenu(R.menu.menu_media) { item ->
            handleMenuAction(item, menu.currentMessage.host)
            true
        }
        // Stored after show so that a back press can find the viewer and dismiss it.
        actionMenu = WeakReference(menu)
    }

    private fun handleMenuAction(item: MenuItem, message: MessageItem) {
        // A one-element list holding the message itself, not its attachment.
        val attachments = ArrayList(listOf(message))
        when (item.itemId) {
            R.id.action_forward -> {
                // Forward and share both wait for the download callback before starting; save
                // hands the attachment to the presenter.
                FileUtils.downloadAttachments(attachments) {
                    Navigator
                        .startShareMessages(
                            requireContext(),
                            ArrayList(listOf(message.msgLocalId))
                        )
                }
            }
            R.id.action_share -> {
                FileUtils.downloadAttachments(attachments) {
                    FileUtils.shareMessages(requireActivity(), attachments)
                }
            }
            R.id.menu_save -> {
                presenter.downloadAttachment(message.attachment)
            }
        }
    }

    override fun onItemAction(position: Int, item: FileSelectItem) {
        // The position and the item are passed along with this screen's type.
        presenter.onItemSelected(fileType, position, item)
    }

    override fun onItemMenuRequested(view: View, item: FileSelectItem) {
        // Without a message, no popup is shown.
        val message = presenter.findMessage(item) ?: return
        IconMenuPopup().showMenu(
            view, R.menu.file_select,
            listener = object : IconMenuPopup.MenuItemClickListener {
                override fun onItemClick(itemId: Int) {
                    when (itemId) {
                        // Jumps to the message inside its conversation; any other item id is
                        // ignored.
                        R.id.action_to_message -> {
                            Navigator
                                .startMessagingSearch(
                                    requireContext(), message.conversation.localId,
                                    message.msgLocalId, true, true, null
                                )
                        }
                    }
                }
            }
        )
    }

    /**
     * Each handler runs on the main thread and passes the event to the presenter with this
     * screen's type; deletion events also clear the adapter's selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryDeletedEvent(event: MessageLocalEvent) {
        presenter.onGalleryDeleted(fileType, event)
        adapter.clearSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryMessageUpdatedEvent(event: MessageEvent) {
        presenter.onMessageUpdated(fileType, event)
        // Only the audio list redraws the updated message's row, found by its local id.
        if (fileType == FileSelectType.AUDIO) {
            adapter.refreshMessage(event.message.msgLocalId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageDeletedEvent(event: MessageUpdateEvent) {
        presenter.onMessageDeleted(fileType, event)
        adapter.clearSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatNewMessageEvent(event: MessageSourceEvent) {
        presenter.onNewMessage(fileType, event)
    }

    override fun onResume() {
        super.onResume()
        // Items reload on every resume, but only while the fragment is visible.
        if (!isVisible) return
        presenter.loadItems(fileType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The selection does not outlive the view.
        adapter.clearSelection()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so handlers fire only while started and the object
        // is never registered twice; EventBus throws on a second registration.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    companion object {
        const val ID = R.layout.fragment_file_select
        const val TYPE_FRAGMENT = "TYPE_FRAGMENT"

        fun newInstance(type: FileSelectType): Fragment =
            FileSelectFragment().apply {
                arguments = Bundle().apply {
                    // fileType reads this key back when first accessed.
                    putSerializable(TYPE_FRAGMENT, type)
                }
            }
    }
}
