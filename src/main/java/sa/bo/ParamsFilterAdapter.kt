/*
 * Shows parameter rows of two kinds: getItemViewType maps each sealed subtype to a
 * ParamsFilterItem.Type constant, onCreateViewHolder inflates the holder for that constant, and
 * onBindViewHolder casts the item back to that holder's subtype. updateItems replaces the list and
 * redraws all rows.
 */
package sa.bo

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R

class ParamsFilterAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ParamsFilterItem> = listOf()
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(items: List<ParamsFilterItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * The when needs no else because ParamsFilterItem is sealed with exactly these two subtypes,
     * so adding a subtype forces a new branch here.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is ParamsFilterItem.ParamsFilterEditTextItem -> ParamsFilterItem.Type.EDIT_TEXT
            is ParamsFilterItem.ParamsFilterRadioItem -> ParamsFilterItem.Type.RADIO
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when {
            // The casts hold only because the view type chosen for this position matches the
            // holder that was created.
            holder is ParamsEditTextHolder -> holder.bindItem(item as ParamsFilterItem.ParamsFilterEditTextItem)
            holder is ParamsRadioHolder -> holder.bindItem(item as ParamsFilterItem.ParamsFilterRadioItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val viewHolder =
            if (viewType == ParamsFilterItem.Type.EDIT_TEXT) {
                val view = inflater.inflate(R.layout.list_item_video_editor_filter_params_edit_text, parent, false)
                ParamsEditTextHolder(view)
            } else {
                val view = inflater.inflate(R.layout.list_item_video_editor_filter_params_radio, parent, false)
                ParamsRadioHolder(view)
            }

        return viewHolder
    }
}
