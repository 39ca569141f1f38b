/*
 * Shows a list of conversations, each with a checked state read from the presenter on every bind.
 * A tap toggles the conversation in the presenter, runs the selected callback and rebinds that row
 * so its check mark shows the presenter's new answer.
 */
package sa.yi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.view.activity.settings.folders.FoldersPresenter
import sa.lanbetec.HubConversation

class ChatSelectionAdapter(
    private val presenter: FoldersPresenter,
    private val selected: () -> Unit = {}
) : RecyclerView.Adapter<ContactViewHolder>() {

    private var items: List<HubConversation> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.chat_selection_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val item = items[position]
        // Selection lives in the presenter, not in this adapter, so rebinding a row is what
        // refreshes its checkbox.
        val isChecked = presenter.isChatSelected(item)

        holder.bind(item, isChecked) { hubConversation ->
            presenter.toggleChat(hubConversation)
            selected()
            // Redraws only the tapped row; other rows keep their last bound state.
            notifyItemChanged(position)
        }
    }

    fun setItems(items: List<HubConversation>) {
        this.items = items
        // Replaces the list reference and redraws every row.
        notifyDataSetChanged()
    }
}
