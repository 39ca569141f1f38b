/*
 * Feeds a chat's cached message list into a RecyclerView and keeps the view in step with
 * selection, quoting and read state. Items come from chat.listCache by position, and each
 * message's local id serves as its stable id. Binding a row also drives the side effects: it marks
 * messages read as the user scrolls toward position 0, and then lastPosition records the bound
 * position. A scroll listener, added on attach and removed on detach, drops the quote selection
 * once the list starts moving again after having come to rest. Marking a message read runs on a
 * background thread or after a delay, and only when the app is in the foreground and the lifecycle
 * is at least RESUMED.
 */
package sa.brisator

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.t1.android.App
import com.t1.android.utils.log.LLog
import java.lang.ref.WeakReference
import sa.dalravik.AudioPlayer
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import sa.melvofen.Decorator
import app.messages.MessageViewHolder
import sa.belvitro.MessageSelection
import sa.miratra.runOnBackground
import sa.miratra.scheduleDelayed

class ChatAdapter(
    private val chat: HubConversation,
    val selectedMessageProvider: MessageSelection,
    private val layoutManager: LinearLayoutManager,
    private val decorator: Decorator,
    private val mediaPlayer: AudioPlayer,
    private val messageActionsListener: MessageActionsListener,
    private var lifecycleRef: WeakReference<Lifecycle>?,
) : RecyclerView.Adapter<MessageViewHolder>() {

    /**
     * The position last bound. onPositionChanged compares it with the new position to tell whether
     * binding has moved toward lower indexes.
     */
    private var lastPosition: Int = 0
    /**
     * Becomes true when a scroll comes to rest while a quote is selected. The next scroll-state
     * change that is not idle then removes that quote.
     */
    private var idle: Boolean = false
    private var scrollListener: RecyclerView.OnScrollListener? = null

    init {
        // Stable ids come from getItemId. A position with no message gets -1.
        setHasStableIds(true)
    }

    fun applyDiff(diffResult: DiffUtil.DiffResult) {
        diffResult.dispatchUpdatesTo(this)
    }

    fun refreshMessage(position: Int, message: MessageItem) {
        selectedMessageProvider.toggleSelection(message)
        notifyItemChanged(position)
    }

    fun clearSelection() {
        // Rows are refreshed before the selection is cleared, because the positions are found from
        // the selected messages themselves. Messages no longer in the list (-1) are skipped.
        for (selectedMessage in selectedMessageProvider.getAllSelected()) {
            val position = chat.listCache.indexOfMessage(selectedMessage)
            if (position != -1) {
                notifyItemChanged(position)
            }
        }
        selectedMessageProvider.clearSelection()
    }

    override fun getItemCount(): Int {
        return chat.listCache.getCount()
    }

    override fun getItemId(position: Int): Long {
        return getMessage(position)?.getMsgLocalId()?.toLong() ?: -1L
    }

    override fun getItemViewType(position: Int): Int {
        // A position with no cached message reports view type -1 instead of asking the factory.
        val message = getMessage(position) ?: return -1
        return MessageViewHolderFactory.getViewType(message)
    }

    fun getMessage(position: Int): MessageItem? = chat.listCache.getMessageAt(position)

    fun getPreviousMessage(position: Int): MessageItem? = getMessage(position - 1)

    fun updateMessage(message: MessageItem) {
        idle = false
        // If replacing the quote selection returns a message, that message's row is refreshed too,
        // provided it is still in the list.
        selectedMessageProvider.replaceQuoteSelection(message)?.apply {
            chat.listCache.indexOfMessage(this).takeIf { it != -1 }?.let { notifyItemChanged(it) }
        }
        notifyItemChanged(chat.listCache.indexOfMessage(message))
    }

    fun isIdle() = idle

    fun setIdle(idle: Boolean) {
        this.idle = idle
    }

    fun isResumed(): Boolean {
        // A lifecycle that is null or has been collected counts as not resumed.
        return lifecycleRef?.get()?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: false
    }

    /**
     * True when the position has decreased, e.g. prev=10 and current=7.
     */
    fun isMovingUp(prev: Int, current: Int): Boolean {
        return prev > current
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Any earlier listener is removed first, so attaching again never stacks two listeners.
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // No-op
            }

            // With a quote selected, a stop sets idle. A later drag or settle while idle clears
            // idle and removes the quote. A scroll that starts before any rest period leaves the
            // quote in place.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (selectedMessageProvider.hasQuoteSelection()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        setIdle(true)
                    } else if (isIdle()) {
                        setIdle(false)
                        selectedMessageProvider.removeQuoteSelection(selectedMessageProvider.getQuoteSelection())
                    }
                }
            }
        }
        scrollListener = listener
        recyclerView.addOnScrollListener(listener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = null
    }

    fun markReadAt(position: Int) {
        val message = getMessage(position) ?: return
        scheduleMarkRead(message)
    }

    fun markRead(message: MessageItem) {
        message.markRead()
        message.startFileDownload()
    }

    /**
     * Marks an unread incoming message as read: right away while the screen is active,
     * otherwise after a delay if the screen has become active by then.
     */
    fun scheduleMarkRead(message: MessageItem) {
        // Messages that are already read, hub events or outgoing are never marked.
        if (message.isRead() || message.isHubEventType() || message.isOutgoing()) {
            return
        }
        if (!App.getAppState().isBackground() && isResumed()) {
            runOnBackground {
                markRead(message)
            }
        } else {
            // After 800 ms the foreground and resumed checks run again, and the message is marked
            // only if both now pass.
            scheduleDelayed({
                if (!App.getAppState().isBackground() && isResumed()) {
                    markRead(message)
                }
            }, 800L)
            LLog.i("isBackgroundOrScreenLockedOrDisplayOff = true")
        }
    }

    fun markFollowingRead(fromPosition: Int) {
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        // Example: fromPosition=4 with the last visible row at 7 schedules rows 5, 6 and 7. The
        // loop stops at the first position that has no message.
        if (lastPosition == -1 || (fromPosition + 1) > lastPosition) {
            return
        }

        for (position in (fromPosition + 1)..lastPosition) {
            scheduleMarkRead(getMessage(position) ?: break)
        }
    }

    fun selectMessage(message: MessageItem) {
        if (!selectedMessageProvider.isSelected(message)) selectedMessageProvider.toggleSelection(message)
    }

    /**
     * This is called from onBindViewHolder before lastPosition is updated, so it compares the new
     * position with the one bound before it.
     */
    fun onPositionChanged(position: Int) {
        if (position == 0) {
            markReadAt(0)
        }
        if (isMovingUp(lastPosition, position)) {
            markFollowingRead(position)
        }
    }

    fun loadMessages(position: Int, down: Boolean) {
        if (down) {
            // Scrolling down near the start (position 20 or less) asks for newer messages, and the
            // latest ones are merged in every time. Scrolling the other way loads older messages
            // once the position is within 6 of the end: with itemCount=50, position 44 triggers
            // it.
            if (position == 0 || position <= 20) {
                chat.listCache.requestNewerLoad()
            }
            chat.listCache.mergeLatestMessages()
        } else if (position + 6 >= itemCount) {
            chat.listCache.loadOlder()
        }
    }


    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getMessage(position) ?: return

        onPositionChanged(position)

        holder.bind(message, message.canBeSelected(), itemCount)
        decorator.decorate(
            holder.itemView as ViewGroup, message, position
        )
        lastPosition = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return MessageViewHolderFactory.create(
            parent, selectedMessageProvider, viewType, mediaPlayer, messageActionsListener
        )
    }

    override fun onViewAttachedToWindow(holder: MessageViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Holders are set up again whenever they reattach to the window, and their listeners are
        // released when they detach.
        holder.updateExpandLines()
    }

    override fun onViewDetachedFromWindow(holder: MessageViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.releaseListeners()
    }

    fun markVisibleRead() {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // An empty or not yet laid-out list reports NO_POSITION, and then nothing is marked.
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition == RecyclerView.NO_POSITION || firstVisibleItemPosition > lastVisibleItemPosition) {
            return
        }
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            markReadAt(i)
        }
    }

    fun notifyMessageRemoved(index: Int) {
        notifyItemRemoved(index)
        // After the removal, index-1 is the row just before the removed message. If that message
        // cannot be selected, its row and the indexes the cache reports for its preceding auto
        // messages are redrawn.
        val previousMessage = getPreviousMessage(index)
        if (previousMessage != null && !previousMessage.canBeSelected()) {
            notifyItemChanged(index - 1)
            val positions = previousMessage.getConversation().listCache.getPrecedingAutoMessageIndexes(previousMessage)
            if (positions != null) {
                for (position in positions) {
                    notifyItemChanged(position)
                }
            }
        }
    }

    companion object
}
