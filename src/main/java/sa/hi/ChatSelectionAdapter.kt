/*
 * Lists conversations from ChatSearch and lets each one be toggled on or off. Selection state
 * stays in the presenter. The adapter asks it for each row's state on bind, forwards taps to
 * toggleChat and redraws the tapped row.
 */
package sa.hi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.lanbetec.HubConversation
import app.chatsearch.ChatSearch
import sa.beldelix.ViewUtils

class ChatSelectionAdapter(private val presenter: ChatSearch) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A snapshot taken when the adapter is built. Later filtering needs a new assignment plus a
     * notify call to show up.
     */
    var items: List<HubConversation> = presenter.getFilteredChats()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ChatSelectionViewHolder
        val item = items[position]

        vh.bind(item, presenter.isSelected(item))

        // The listener is set again on every bind and covers the row's child views too, so a tap
        // anywhere in the row toggles it.
        attachClickListener(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.chat_selection_item, parent, false)
        return ChatSelectionViewHolder(view!!)
    }

    fun attachClickListener(holder: RecyclerView.ViewHolder) {
        val rootView = holder.itemView

        ViewUtils.setOnClickListenerRecursive(rootView) { toggleSelection(holder) }
    }

    fun toggleSelection(holder: RecyclerView.ViewHolder) {
        val position = holder.adapterPosition
        // Skips taps on a row that is being removed or is not yet laid out, where items[position]
        // would be invalid.
        if (position == RecyclerView.NO_POSITION) return
        val chat = items[position]
        presenter.toggleChat(chat)
        notifyItemChanged(position)
    }
}
