/*
 * Shows ChatItem rows in a RecyclerView, each bound through ChatViewHolder2, and sends taps to
 * Navigator and long presses to a ChatContextListener. Items change only through updateChats,
 * which diffs the old list against the new one and dispatches the individual changes. The tap
 * handlers read the holder's current adapter position when the tap happens. The long-press handler
 * uses the chat captured when the row was bound.
 */
package sa.bj

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.lanbetec.ChatItem
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageDiffCallback
import sa.me.AppStartTimer
import app.activity.Navigator
import java.util.concurrent.CopyOnWriteArrayList

class ChatContextAdapter(
    private val chatContextListener: ChatContextListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ChatContextListener {

        fun onChatContextAction(chat: HubConversation, anchor: View)
    }

    private var items = CopyOnWriteArrayList<ChatItem>()

    override fun getItemCount(): Int = items.size

    fun updateChats(newChats: List<ChatItem>) {

        // The diff must run before clear(), because the callback receives the same items list
        // object that is then emptied; dispatching afterwards lets RecyclerView read the new size.
        val diff = DiffUtil.calculateDiff(
            MessageDiffCallback(
                items,
                newChats
            )
        )

        items.clear()
        items.addAll(newChats)
        diff.dispatchUpdatesTo(this)

    }

    private fun bindClicks(holder: ChatViewHolder2, chat: HubConversation) {

        holder.avatar?.setOnClickListener { openChatFromHolder(holder) }
        holder.itemView.setOnLongClickListener { view ->

            chatContextListener.onChatContextAction(chat, view)

            // Returning true consumes the long press, so the row's regular click listener does not
            // also fire.
            true
        }

        holder.itemView.isLongClickable = true

        holder.itemView.setOnClickListener { openChatDetails(holder) }
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, pos: Int) {

        val holder = vh as ChatViewHolder2

        val chat = items.getOrNull(pos) ?: return
        holder.bindChat(chat.chat, false)

        holder.updateTextSize()
        bindClicks(holder, chat.chat)
    }

    private fun openChatDetails(holder: ChatViewHolder2) {

        AppStartTimer.markMessagingStart()

        val index = holder.adapterPosition

        // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer tied to an item; the
        // timer mark above has already run even in that case.
        if (index == -1) return

        val chat = items.getOrNull(index) ?: return
        val anchor = chat.chat.anchorId

        Navigator
            .startMessagingAt(
                holder.itemView.context,
                chat.localId,
                anchor,
                true,
                false,
            )
    }

    private fun openChatFromHolder(it: ChatViewHolder2) {

        val context = it.itemView.context
        val chat = items.getOrNull(it.adapterPosition)


        Navigator.openChat(context, chat?.chat)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {


        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.list_item, parent, false)


        return ChatViewHolder2(view)
    }

}
