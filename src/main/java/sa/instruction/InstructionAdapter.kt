/*
 * Shows a fixed list of title-and-text entries in a RecyclerView, one item_instruction row per
 * entry, and holds no other state; position n binds entries[n], and the count is the list size.
 */
package sa.instruction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R

/**
 * The fixed sections of the instruction screen, each a title over its text.
 */
class InstructionAdapter(
    private val entries: List<BackupHistoryEntry>
) : RecyclerView.Adapter<InstructionAdapter.EntryHolder>() {

    class EntryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once per holder, not on each bind.
         */
        private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        private val messageView: TextView = itemView.findViewById(R.id.tvDescription)

        fun bind(entry: BackupHistoryEntry) {
            // The Int overload of setText loads a string resource, so both entry fields must hold
            // resource ids, not numbers meant for display.
            titleView.setText(entry.title)
            messageView.setText(entry.message)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryHolder =
        EntryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_instruction, parent, false))

    override fun onBindViewHolder(holder: EntryHolder, position: Int) = holder.bind(entries[position])

    override fun getItemCount(): Int = entries.size
}
