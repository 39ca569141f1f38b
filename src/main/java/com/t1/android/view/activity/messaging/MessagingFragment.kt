/*
 * Shows one chat's messages in a bottom-anchored RecyclerView backed by a ChatAdapter, and keeps
 * that list in step with the chat. onViewCreated builds the reversed layout manager and a scroll
 * listener that asks the adapter to page in more rows. It also registers for EventBus events and
 * binds the presenter's chat if one is already open. Each subscriber drops events for other chats
 * and turns the rest into adapter notifications, then re-evaluates the progress bar and empty
 * text. Row taps come back through MessageActionsListener and go to the presenter, the Navigator
 * or a dialog. The view-bound state (adapter, popup, audio player, bus registration) is torn down
 * together in onDestroyView.
 */
package com.t1.android.view.activity.messaging

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.core.generated.MentionsCounterManager
import com.app.core.generated.MessagePinner
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.model.TextViewerModel
import java.lang.ref.WeakReference
import javax.inject.Inject
import messenger.events.DiffEvent
import messenger.events.MessageBatchEvent
import messenger.events.MessageEvent
import messenger.events.MessageSourceEvent
import messenger.events.MessageUpdateEvent
import messenger.events.RemoteIdHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.activity.Navigator
import app.dialogs.AddContactsDialog
import app.dialogs.AgreementMembersDialog
import app.fragment.BaseFragment
import app.messages.MessageViewHolder
import sa.belvitro.ChatManager
import sa.belvitro.MessageSelection
import sa.belvitro.PeerCache
import sa.brinelix.MessagePopup
import sa.brisator.ChatAdapter
import sa.brisator.MessageActionsListener
import sa.dalravik.AudioPlayer
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.melvofen.DecoratorChain
import sa.qc.Profile
import sa.sc.VideoconferenceManager
import sa.scroll.Alignment
import sa.selnedor.TextFragmentInfo
import sa.teldano.CallManager
import shared.core.SearchManager

/**
 * The message list of the chat screen. The host MessagingActivity owns the presenter and the
 * input; this fragment shows the chat's messages, reports row actions to the presenter and
 * follows the chat's message events.
 */
class MessagingFragment : BaseFragment<MessagingPresenter>(), MessageActionsListener {

    /**
     * These injected fields are filled by the app component in onAttach, so they can be read from
     * onAttach on; reading one earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var callManager: CallManager

    @Inject
    lateinit var chatManager: ChatManager

    @Inject
    lateinit var peerCache: PeerCache

    @Inject
    lateinit var mentionsCounterManager: MentionsCounterManager

    @Inject
    lateinit var messagePinner: MessagePinner

    @Inject
    lateinit var profile: Profile

    @Inject
    lateinit var searchManager: SearchManager

    @Inject
    lateinit var videoconferenceManager: VideoconferenceManager

    override fun getLayoutId(): Int = R.layout.fragment_messaging

    /**
     * Each view is looked up once, from the view current at first use; requireView throws if it is
     * first read while the fragment has no view.
     */
    private val recyclerView: RecyclerView by lazy { requireView().findViewById(R.id.rvMessages) }
    private val emptyView: TextView by lazy { requireView().findViewById(R.id.tvNoMessages) }
    private val progress: ProgressBar by lazy { requireView().findViewById(R.id.pbMessages) }

    /**
     * The chat the list is bound to; every subscriber except onRemoteIdEvent compares an event's
     * chat against it, so while it is null those events are ignored.
     */
    private var chat: HubConversation? = null
    /**
     * Null before bindChat and after onDestroyView; the accessors below then answer 0 rows, index
     * -1 or an empty list instead of failing.
     */
    private var adapter: ChatAdapter? = null
    /**
     * Set in onViewCreated; bindChat, notifyInserted, getScrollPosition and moveToPosition read
     * it, so they must not run before the view is created.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Held so onDestroyView can dismiss an open menu; onActionsDismissed clears it.
     */
    private var popup: MessagePopup? = null
    /**
     * One player for the fragment's lifetime, handed to each ChatAdapter; paused in onPause and
     * released in onDestroyView.
     */
    val audioPlayer = AudioPlayer(false)

    /**
     * The selection is kept per screen instance, so it survives a recreation of the fragment.
     */
    val selection: MessageSelection by lazy {
        MessageSelection.getOrCreate(activityHost.instanceId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here, before any view callback, so the injected fields are ready when the
        // list is built.
        App.getAppComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Newest message at the bottom: the list runs from position 0 (newest) upwards.
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
        recyclerView.layoutManager = layoutManager
        // With the reversed layout, dy < 0 moves toward older rows at higher positions, so the
        // topmost visible position (the last) is passed. dy > 0 moves toward the newest rows,
        // passing the bottommost visible position (the first). A dy of 0 requests nothing.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Before a chat is bound there is nothing to page.
                val chatAdapter = adapter ?: return
                if (dy < 0) {
                    chatAdapter.loadMessages(layoutManager.findLastVisibleItemPosition(), false)
                } else if (dy > 0) {
                    chatAdapter.loadMessages(layoutManager.findFirstVisibleItemPosition(), true)
                }
            }
        })
        // Paired with the unregister in onDestroyView, so events are received only while the views
        // the handlers touch exist.
        EventBus.getDefault().register(this)
        // If the presenter opened its chat before this view existed, the chat is bound here;
        // otherwise the list has no adapter until bindChat is called.
        presenter.chat?.let { bindChat(it) }
    }

    override fun onResume() {
        super.onResume()
        // Rows already on screen are counted as read each time the screen comes back to the front.
        adapter?.markVisibleRead()
    }

    override fun onPause() {
        audioPlayer.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Unregistering first means no event reaches the adapter or views while they are being
        // cleared.
        EventBus.getDefault().unregister(this)
        popup?.dismiss()
        audioPlayer.release()
        // Detaching the adapter from the RecyclerView lets both be dropped with the view.
        recyclerView.adapter = null
        adapter = null
        super.onDestroyView()
    }

    /**
     * Binds the list to a chat; called again when the presenter opens another chat.
     */
    fun bindChat(chat: HubConversation) {
        // Returns when there is no view, so layoutManager and viewLifecycleOwner are only read
        // while a view exists; viewLifecycleOwner throws when there is none.
        if (view == null) return
        this.chat = chat
        // Each bind builds a new adapter; the view lifecycle is passed only through a weak
        // reference.
        val chatAdapter = ChatAdapter(
            chat, selection, layoutManager, DecoratorChain(selection), audioPlayer, this,
            WeakReference(viewLifecycleOwner.lifecycle)
        )
        adapter = chatAdapter
        recyclerView.adapter = chatAdapter
        // The progress bar goes up when the new adapter starts empty. Because it is set before
        // refreshEmpty, the empty text stays hidden while loading: count 0 with progress showing
        // means no empty text.
        showProgress(chatAdapter.itemCount == 0)
        refreshEmpty()
    }

    fun showProgress(show: Boolean) {
        progress.isVisible = show
    }

    fun refreshEmpty() {
        val count = adapter?.itemCount ?: 0
        // Empty text only when nothing is listed and nothing is loading. Count 0 with no progress
        // shows it; count 0 with progress, or any count above 0, hides it.
        emptyView.isVisible = count == 0 && !progress.isVisible
    }

    /**
     * Forces the empty state whatever the adapter holds.
     */
    fun showEmpty() {
        showProgress(false)
        emptyView.isVisible = true
    }

    /**
     * Builds a fresh list by walking every adapter position. Positions for which getMessage
     * returns null are skipped, so a list index equals an adapter position only while no such
     * position exists.
     */
    fun getMessages(): MutableList<MessageItem> {
        val chatAdapter = adapter ?: return mutableListOf()
        return (0 until chatAdapter.itemCount).mapNotNull { chatAdapter.getMessage(it) }.toMutableList()
    }

    fun getMessageAt(position: Int): MessageItem? = adapter?.getMessage(position)

    fun itemCount(): Int = adapter?.itemCount ?: 0

    /**
     * A linear scan that matches on local id rather than object identity; gives -1 when the
     * message is not listed or no adapter exists.
     */
    fun indexOf(message: MessageItem): Int {
        val chatAdapter = adapter ?: return -1
        return (0 until chatAdapter.itemCount).firstOrNull {
            chatAdapter.getMessage(it)?.getMsgLocalId() == message.getMsgLocalId()
        } ?: -1
    }

    fun indexOfLocalId(localId: Int): Int {
        val chatAdapter = adapter ?: return -1
        return (0 until chatAdapter.itemCount).firstOrNull {
            chatAdapter.getMessage(it)?.getMsgLocalId() == localId
        } ?: -1
    }

    /**
     * A full redraw; loading is treated as finished afterwards.
     */
    fun notifyDataChanged() {
        adapter?.notifyDataSetChanged()
        showProgress(false)
        refreshEmpty()
    }

    fun notifyItemChanged(index: Int) {
        // Negative indexes, such as the -1 from indexOf, are ignored.
        if (index >= 0) adapter?.notifyItemChanged(index)
    }

    fun notifyInserted(index: Int) {
        adapter?.notifyItemInserted(index)
        showProgress(false)
        refreshEmpty()
        // A new message at the bottom is followed only while the bottom is on screen.
        if (index == 0 && layoutManager.findFirstVisibleItemPosition() <= 1) {
            recyclerView.scrollToPosition(0)
        }
    }

    fun notifyRemoved(index: Int) {
        // The adapter's own removal method is used here, not RecyclerView's notifyItemRemoved.
        if (index >= 0) adapter?.notifyMessageRemoved(index)
        refreshEmpty()
    }

    fun notifyRange(index: Int, size: Int) {
        // Progress and empty state are left as they are.
        adapter?.notifyItemRangeChanged(index, size)
    }

    fun scrollToBottom() {
        // Position 0 is the newest message, drawn at the bottom.
        if (itemCount() > 0) recyclerView.scrollToPosition(0)
    }

    fun scrollToTop() {
        val count = itemCount()
        // count - 1 is the oldest row loaded so far, drawn at the top.
        if (count > 0) recyclerView.scrollToPosition(count - 1)
    }

    /**
     * Returns the bottommost visible row, or -1 when none is on screen.
     */
    fun getScrollPosition(): Int = layoutManager.findFirstVisibleItemPosition()

    fun moveToPosition(position: Int, alignType: Alignment.Type) {
        // Out-of-range positions, including -1 from a failed lookup, are ignored.
        if (position < 0 || position >= itemCount()) return
        // In the reversed layout the offset is measured from the list's bottom edge to the row's
        // bottom edge. BOTTOM puts the row flush with the bottom, and CENTER puts its bottom edge
        // halfway up. TOP subtracts the row height: a 1000 px list with a 200 px row gives 800, so
        // the row's top meets the list's top. If the row is not laid out, the height falls back to
        // the list height, the offset becomes 0 and the result matches BOTTOM.
        val offset = when (alignType) {
            Alignment.Type.BOTTOM -> 0
            Alignment.Type.CENTER -> recyclerView.height / 2
            Alignment.Type.TOP -> recyclerView.height - (layoutManager.findViewByPosition(position)?.height ?: recyclerView.height)
        }
        layoutManager.scrollToPositionWithOffset(position, offset)
    }

    /**
     * Loading means the progress bar is visible.
     */
    fun isLoading(): Boolean = progress.isVisible

    fun clearSelection() {
        adapter?.clearSelection()
        (activity as? MessagingActivity)?.refreshSelectionBar()
    }

    fun toggleSelection(message: MessageItem) {
        // A listed message goes through the adapter's refreshMessage. One with no row is toggled
        // directly in the shared selection. Either way the host's selection bar is refreshed.
        val index = indexOf(message)
        if (index >= 0) {
            adapter?.refreshMessage(index, message)
        } else {
            selection.toggleSelection(message)
        }
        (activity as? MessagingActivity)?.refreshSelectionBar()
    }

    /** Flashes the message's row (MessageViewHolder.highlightSelection) once the list has laid it out. */
    fun highlight(message: MessageItem) {
        // doOnLayout runs at once if the list is laid out with no layout pending, otherwise after
        // the next layout; the row index is looked up only when it runs.
        recyclerView.doOnLayout {
            (recyclerView.findViewHolderForAdapterPosition(indexOf(message)) as? MessageViewHolder)?.let {
                it.highlightSelection(recyclerView.context)
                // drawn as pressed: a ripple that no finger started shows nothing
                it.itemView.findViewById<View>(R.id.selector).foreground?.state = intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed)
            }
        }
    }

    /**
     * The screen is in selection mode while at least one message is selected.
     */
    fun isSelectionMode(): Boolean = selection.getSelectionCount() > 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageSourceEvent(event: MessageSourceEvent) {
        if (event.chat != chat) return
        notifyInserted(event.messageIndex)
        // A newly arrived message is queued to be marked read.
        adapter?.scheduleMarkRead(event.message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageUpdateEvent(event: MessageUpdateEvent) {
        if (event.chat != chat) return
        // A message dropped from the chat's list (flagged) takes its row with it.
        if (event.message.isFlagged()) notifyRemoved(event.messageIndex) else notifyItemChanged(event.messageIndex)
        // The event may name extra rows to redraw; each is passed to notifyItemChanged, which
        // ignores negative indexes.
        event.messagesToUpdate?.forEach { notifyItemChanged(it) }
    }

    /** A message changed in place (an edit, a status): its row is drawn again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.chat != chat) return
        notifyItemChanged(event.messageIndex)
    }

    /** A message named by its remote id got its link preview stored (or lost its quote): its row is drawn again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteIdEvent(event: RemoteIdHolder) {
        // Not filtered by chat, because only the bound chat's cache is searched; a message found
        // there but not listed gives index -1 and is ignored.
        chat?.listCache?.findByRemoteId(event.remoteId)?.let { notifyItemChanged(indexOf(it)) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageBatchEvent(event: MessageBatchEvent) {
        if (event.chat != chat) return
        // The first batch for a chat redraws everything; later batches insert only their range at
        // event.index.
        if (event.firstMessagesInChat) {
            notifyDataChanged()
        } else {
            adapter?.notifyItemRangeInserted(event.index, event.size)
            showProgress(false)
            refreshEmpty()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDiffEvent(event: DiffEvent) {
        if (event.chat != chat) return
        // Applies the diff carried by the event, then treats loading as finished.
        adapter?.applyDiff(event.diffResult)
        showProgress(false)
        refreshEmpty()
    }

    /**
     * Opens the message menu over the message's row, when the row is on screen.
     */
    fun showMessageActions(message: MessageItem) {
        val index = indexOf(message)
        // With index -1, or a row scrolled off screen, there is no view holder and no menu opens.
        val row = recyclerView.findViewHolderForAdapterPosition(index)?.itemView ?: return
        showMessageMenu(message, index, row)
    }

    override fun showMessageMenu(chatMessage: MessageItem, position: Int, anchor: View) {
        // while messages are selected, a tap on a row selects or unselects it
        if (isSelectionMode()) return toggleSelection(chatMessage)
        // Deletion rights are decided by the presenter.
        val canDelete = presenter.canDelete(chatMessage)
        // Each action is shown only when its condition holds. For example, an outgoing pending
        // message gets Info and Retry, and gets Edit only if canEdit is true. A hub event message
        // gets no Reply, Forward, Agree or Disagree.
        val visibility = mapOf(
            R.id.action_reply to !chatMessage.isHubEventType(),
            R.id.action_copy to chatMessage.getText().isNotEmpty(),
            R.id.action_edit to (chatMessage.isOutgoing() && chatMessage.canEdit()),
            R.id.action_forward to !chatMessage.isHubEventType(),
            R.id.action_agree to !chatMessage.isHubEventType(),
            R.id.action_disagree to !chatMessage.isHubEventType(),
            R.id.action_info to chatMessage.isOutgoing(),
            R.id.action_retry to (chatMessage.isOutgoing() && chatMessage.isPendingStatus()),
            R.id.action_delete to canDelete
        )
        // The popup is kept so it can be dismissed with the view; the chosen item id is dispatched
        // through onMenuAction.
        popup = MessagePopup(requireContext()).show(chatMessage, anchor, visibility) { itemId ->
            onMenuAction(itemId, chatMessage)
        }
    }

    private fun onMenuAction(itemId: Int, message: MessageItem) {
        // Pin and Favorite flip the current state: a pinned message is unpinned and an unpinned
        // one pinned. Unknown ids do nothing.
        when (itemId) {
            R.id.action_reply -> presenter.replyToMessage(message)
            R.id.action_copy -> copyText(message)
            R.id.action_edit -> presenter.editMessage(message)
            R.id.action_forward -> onMessageForward(message)
            R.id.action_pin -> presenter.pinMessage(message, !message.isPinned2())
            R.id.action_favorite -> presenter.markFavorite(message, !message.isFavorite())
            R.id.action_agree -> presenter.answerMessage(message, true)
            R.id.action_disagree -> presenter.answerMessage(message, false)
            R.id.action_info -> Navigator.startMessageInfo(requireContext(), message)
            R.id.action_select -> toggleSelection(message)
            R.id.action_retry -> onMessageResend(message)
            R.id.action_delete -> presenter.deleteMessages(listOf(message))
        }
    }

    private fun copyText(message: MessageItem) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The spanned text is copied under the label "message".
        clipboard.setPrimaryClip(ClipData.newPlainText("message", message.getSpannedText()))
    }

    override fun onMessageRetry(chatMessage: MessageItem) {
        AgreementMembersDialog.create(chatMessage).show(childFragmentManager, "AGREEMENT_MEMBERS")
    }

    override fun onMessageForward(message: MessageItem) {
        // Forwarding goes through the share screen with a single local id.
        Navigator.startShareMessages(requireContext(), arrayListOf(message.getMsgLocalId()))
    }

    override fun onActionsDismissed() {
        popup = null
    }

    override fun openTextViewer(textViewerModel: TextViewerModel) {
        Navigator.startTextViewer(requireContext(), textViewerModel)
    }

    override fun onLinkClicked(link: String) {
        // The link is handed to the presenter's openFile, which turns a path starting with "/"
        // into a file URI and parses anything else as a URI.
        presenter.openFile(link)
    }

    override fun onMessageReply(chatMessage: MessageItem) {
        AddContactsDialog.create(chatMessage).show(childFragmentManager, "ADD_CONTACTS")
    }

    /** A long press on a row: the message's selection is toggled; the row stays in the list. */
    override fun onMessageRemoved(position: Int, chatMessage: MessageItem) {
        adapter?.refreshMessage(position, chatMessage)
    }

    override fun openFragment(fragment: TextFragmentInfo) {
        presenter.showTextFragment(fragment)
    }

    /**
     * A failed text is sent again as a new message and the failed one removed.
     */
    override fun onMessageResend(message: MessageItem) {
        // Only pending messages are resent.
        if (!message.isPendingStatus()) return
        val text = message.getSpannedText()
        // A text-only message is sent as new text and the old one is deleted. A message with an
        // attachment is resent from the attachment's URI and the old one is kept. A message with
        // neither text nor attachment is left alone.
        if (text.isNotEmpty() && message.getAttachmentInfo() == null) {
            presenter.sendText(text)
            presenter.deleteMessages(listOf(message))
        } else {
            message.getAttachmentInfo()?.let { presenter.sendFile(it.uri) }
        }
    }
}
