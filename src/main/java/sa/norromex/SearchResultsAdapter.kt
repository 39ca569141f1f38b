/*
 * Shows contact, chat, message and section-header rows of a SearchResult in a RecyclerView, with
 * one holder class per item type. setResult diffs the old and new item lists with DiffUtil and
 * forwards the changes through AdapterUpdateCallback as range notifications. Each bind may request
 * the next page through the load-more callback, and it attaches a click listener that opens the
 * contact, the chat or the message. The inChat flag decides which navigation flags and search text
 * are passed when a message is opened.
 */
package sa.norromex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import sa.bj.ChatViewHolder2
import sa.quavitix.ContactViewHolder
import app.text.VoidCallback
import sa.qc.SearchItemType
import sa.qc.SearchResult
import app.activity.Navigator
import sa.beldelix.ViewUtils
import androidx.recyclerview.widget.ListUpdateCallback
import sa.ralmeno.RowDiffCallback

class SearchResultsAdapter(private val inChat: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as an empty result, so the counts and diffs work before the first setResult call.
     */
    private var searchResult = SearchResult("")
    private var loadMoreCallback: VoidCallback? = null

    override fun getItemCount(): Int = searchResult.items.size
    /**
     * The view type is the enum ordinal, so onCreateViewHolder must compare against the same
     * ordinals.
     */
    override fun getItemViewType(position: Int): Int = searchResult.items[position].type.ordinal

    fun setOnLoadMoreListener(getNextSearchValues: VoidCallback?) {
        loadMoreCallback = getNextSearchValues
    }

    fun setResult(result: SearchResult?) {
        // The old items are copied before searchResult is replaced, so the diff compares two fixed
        // snapshots.
        val oldList = searchResult.items.toMutableList()
        // A null result is treated as an empty SearchResult, which clears the list with removal
        // notifications.
        val newList = result?.items?.toMutableList() ?: SearchResult("").items.toMutableList()
        val diffResult = DiffUtil.calculateDiff(RowDiffCallback(oldList, newList))
        val adapterUpdateCallback = AdapterUpdateCallback(this)
        // The new result must be stored before dispatching, because the range notifications make
        // RecyclerView read counts and bind rows from the current data.
        searchResult = result ?: SearchResult("")
        diffResult.dispatchUpdatesTo(adapterUpdateCallback)
    }

    private fun openItem(holder: RecyclerView.ViewHolder) {
        val ctx = holder.itemView.context
        // adapterPosition is NO_POSITION (-1) or out of range when the row is detached or stale,
        // and getOrNull then makes the click a no-op.
        val item = searchResult.items.getOrNull(holder.adapterPosition) ?: return
        when (item.type) {
            SearchItemType.ST_CONTACT -> ViewUtils.openContact(ctx, item.peer)
            SearchItemType.ST_CHAT -> {
                val chat = item.chat ?: return
                Navigator.startMessagingWithMoveBack(ctx, chat.localId, true)
            }
            SearchItemType.ST_MESSAGE -> {
                val message = item.message ?: return
                val chat = message.conversation ?: return
                chat.updateItem(message)
                LLog.d("msgId = ${message.msgLocalId} inChat = $inChat" +
                        " searchResult.text = ${searchResult.text}")
                // From inside a chat it passes false and the current search text; from outside it
                // passes true and an empty string.
                Navigator.startMessagingSearch(ctx, chat.localId, message.msgLocalId,
                    !inChat, true, if (inChat) searchResult.text else ""
                )
            }
            else -> Unit
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // maybeLoadMore runs before the type switch, so the next-page check happens for every row
        // type, section headers included.
        val item = searchResult.items[position]
        val itemType = item.type
        maybeLoadMore(position)
        when (itemType) {
            SearchItemType.ST_CONTACT -> {
                val contactHolder = holder as ContactViewHolder
                // Contact items must carry a peer, or this line throws.
                contactHolder.bindContact(item.peer!!)

                // The divider is hidden under the last contact, and under every contact when the
                // result has no chats and no messages.
                val isLoneContact = searchResult.chats.isEmpty() && searchResult.messages.isEmpty()
                val hideBottomLine = item.isLast || isLoneContact
                contactHolder.bottomLine.visibility =
                    if (hideBottomLine) View.INVISIBLE else View.VISIBLE
            }
            SearchItemType.ST_CHAT -> {
                val chatHolder = holder as ChatViewHolder2
                val chat = item.chat ?: return
                chatHolder.bindChat(chat, true)
                chatHolder.bindLastMessage(chat, item.previewText, true)

                // Chat rows hide their divider when they are last or when searchResult.chats is
                // empty.
                val isLoneChat = searchResult.chats.isEmpty()
                chatHolder.bottomLine.visibility =
                    if (item.isLast || isLoneChat) View.INVISIBLE else View.VISIBLE
                // Chat and message rows both hide the right-hand wrapper of the shared list_item
                // layout.
                chatHolder.rightWrapper.visibility = View.INVISIBLE
            }
            SearchItemType.ST_MESSAGE -> {
                val chatHolder = holder as ChatViewHolder2
                chatHolder.bindMessage(item.message, item.previewText, true)
                chatHolder.bottomLine.visibility =
                    if (item.isLast) View.INVISIBLE else View.VISIBLE
                chatHolder.rightWrapper.visibility = View.INVISIBLE
            }
            SearchItemType.ST_SECTION_TEXT -> {
                (holder as SectionViewHolder).bindText(item.sectionText)
            }
            else -> {}
        }
        // The listener is reattached on every bind, so a recycled holder opens whatever item sits
        // at its current position.
        setItemClickListener(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == SearchItemType.ST_CONTACT.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.peer_item,
                parent,false
            )
            ContactViewHolder(view)
        } else if (viewType == SearchItemType.ST_CHAT.ordinal ||
            viewType == SearchItemType.ST_MESSAGE.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item,
                parent,false
            )
            ChatViewHolder2(view)
        } else if (viewType == SearchItemType.ST_SECTION_TEXT.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.view_search_section_header, parent, false
            )
            SectionViewHolder(view)
        }
        else {
            // Any ordinal other than the four handled types is rejected here.
            throw IllegalStateException("invalid item view type")
        }
    }

    private fun setItemClickListener(holder: RecyclerView.ViewHolder) {
        val pos = holder.adapterPosition
        // The guard skips holders without a position or beyond the current list, so no listener is
        // attached for them.
        if (pos == RecyclerView.NO_POSITION || pos >= searchResult.items.size) {
            return
        }
        ViewUtils.setOnClickListenerRecursive(holder.itemView) {
            openItem(holder)
        }
    }

    // Asks for the next page of results when binding nears the end of a full-sized list
    fun maybeLoadMore(position: Int) {
        // Example: with 40 items this fires only when position 31 is bound; with 30 items it never
        // fires because 30 is below 35.
        if (position + 9 == itemCount && itemCount >= MIN_ITEMS_FOR_PAGING &&
            loadMoreCallback != null) {
            LLog.d("loadNextSearchValues $position")
            loadMoreCallback?.call()
        }
    }

    /**
     * Turns each DiffUtil update into the matching notify call on the adapter and logs it at debug
     * level.
     */
    class AdapterUpdateCallback(private val adapter: RecyclerView.Adapter<*>) : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            LLog.d("DiffUtil Inserted $count item(s) at position $position")
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            LLog.d("DiffUtil Removed $count item(s) starting from position $position")
            adapter.notifyItemRangeRemoved(position, count)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            LLog.d("DiffUtil Changed $count item(s) starting from position $position")
            adapter.notifyItemRangeChanged(position, count, payload)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            LLog.d("DiffUtil Moved item from position $fromPosition to $toPosition")
            adapter.notifyItemMoved(fromPosition, toPosition)
        }
    }

    companion object {
        // Paging only starts once the list holds at least this many items
        private const val MIN_ITEMS_FOR_PAGING = 35
    }
}
