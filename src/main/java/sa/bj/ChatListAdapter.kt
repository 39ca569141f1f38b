/*
 * Renders a sectioned chat list from ChatListEntry values, using a header row for HEADER entries
 * and a selectable peer row for every other type. setItems replaces the whole list and rebinds
 * every row. Each peer row has two tap targets: the inner clickView opens the chat through
 * Navigator, while tapping the whole row passes the chat to the constructor callback.
 */
package sa.bj

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.lanbetec.HubConversation
import app.activity.Navigator
import sa.miratra.createLazy

class ChatListAdapter(
    private val clickListener: (HubConversation) -> Unit,

    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectedChats: List<HubConversation> = mutableListOf()
    private var items: MutableList<ChatListEntry> = mutableListOf()

    /**
     * Replaces all entries in place and redraws every row, since no diff is computed here.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(chats: List<ChatListEntry>) {

        items.clear()
        items.addAll(chats)
        notifyDataSetChanged()
    }


    /**
     * The chat is stored as the view's tag and read back inside the listener, so a tap reports the
     * chat most recently bound to that view. Entries with no hub get no listeners set here.
     */
    private fun bindClicks(holder: ChatViewHolder, chat: HubConversation?) {

        if (chat == null) return

        holder.clickView.tag = chat
        holder.clickView.setOnClickListener { view ->

            val clicked = view.tag as HubConversation

            openChat(
                holder, clicked
            )
        }

        holder.itemView.tag = chat
        holder.itemView.setOnClickListener { view ->

            val clicked = view.tag as HubConversation

            dispatchClick(clicked)
        }
    }

    private fun openChat(holder: ChatViewHolder, chat: HubConversation?) {

        if (chat == null) return

        val context = holder.itemView.context
        Navigator.openChat(context, chat)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val chat = items[position]

        when (holder) {

            is HeaderHolder -> {

                holder.bindTitle(
                    chat.hub?.safeName
                )
            }

            is ChatViewHolder -> {

                val header = chat.hub?.safeName
                val next = items.getOrNull(position + 1)?.hub?.safeName

                // A separator closes each run of rows that share a hub name. For names A, A, B:
                // position 0 sees A next and shows none, position 1 sees B and shows one. Position
                // 2 has no next entry, and null differs from B, so it shows one.
                val showSeparator = header != next


                holder.bind(chat.hub, selectedChats, showSeparator)




                bindClicks(
                    holder, chat.hub
                )
            }
        }
    }

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title by createLazy<TextView> {
            itemView.findViewById(R.id.value)
        }

        fun bindTitle(text: String?) {

            title.text = text
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        // viewType is the ordinal produced by getItemViewType, so mapping it back through entries
        // relies on both using the same enum order.
        val type = ChatListEntryType.entries[viewType]

        return when (type) {

            ChatListEntryType.HEADER -> {

                val view = LayoutInflater
                    .from(parent.context)

                    .inflate(
                        R.layout.view_section_header_medium,


                        parent, false
                    )

                HeaderHolder(view)
            }
            else -> {
                val view = LayoutInflater
                    .from(parent.context)

                    .inflate(
                        R.layout.selectable_peer_item,


                        parent, false
                    )

                ChatViewHolder(view)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type.ordinal

    private fun dispatchClick(chat: HubConversation) {

        clickListener(chat)
    }

}
