/*
 * Shows chats for multiple selection. Tapping a row or its avatar toggles that chat in an internal
 * selection list, redraws all rows and reports the list to onSelectionChanged. Each row's marker
 * is derived from that list at bind time. selectChatsByIds only matches chats already loaded, so
 * it has an effect only after setChats.
 */
package sa.yj

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.bj.ChatViewHolder2
import sa.lanbetec.HubConversation

class ChatSelectionAdapter(private val onSelectionChanged: (List<HubConversation>) -> Unit) : RecyclerView.Adapter<ChatViewHolder2>() {

    private val chats = mutableListOf<HubConversation>()
    /**
     * Membership uses contains and remove, so it depends on HubConversation equality.
     */
    private val selectedChats = mutableListOf<HubConversation>()

    override fun getItemCount(): Int {
        return chats.size
    }

    override fun onBindViewHolder(holder: ChatViewHolder2, position: Int) {
        val chat = chats[position]

        holder.bindLastMessage(chat, null, false)
        holder.bindChat(chat, false)
        holder.updateTextSize()

        holder.itemView.setOnClickListener {
            toggleSelection(chat)
        }

        holder.avatar?.setOnClickListener {
            toggleSelection(chat)
        }

        // INVISIBLE keeps the marker's space, so row layout is the same whether or not the chat is
        // selected.
        holder.selected.visibility = if (selectedChats.contains(chat)) View.VISIBLE else View.INVISIBLE
    }

    private fun toggleSelection(chat: HubConversation) {
        if (selectedChats.contains(chat)) {
            selectedChats.remove(chat)
        } else {
            selectedChats.add(chat)
        }
        // Every row is rebound, not only the toggled one.
        notifyDataSetChanged()
        // The callback gets this live mutable list itself, not a copy, so later toggles change
        // what an earlier receiver holds.
        onSelectionChanged(selectedChats)
    }

    fun getSelectedChats(): List<HubConversation> {
        return selectedChats
    }

    /**
     * Entries are copied into the adapter's own list. The current selection is not cleared.
     */
    fun setChats(chats: List<HubConversation>) {
        this.chats.clear()
        this.chats.addAll(chats)
        notifyDataSetChanged()
    }

    /**
     * For example, with loaded localIds 3, 5 and 8 and selectedIds [5, 9], only the chat with id 5
     * is added. Neither notifyDataSetChanged nor onSelectionChanged runs here.
     */
    fun selectChatsByIds(selectedIds: List<Int>) {
        chats.forEach { chat ->
            if (selectedIds.contains(chat.localId)) {
                selectedChats.add(chat)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder2 {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_chat_multiselect, parent, false)
        return ChatViewHolder2(view)
    }
}
