/*
 * Binds a call-list date header, showing the header's date through DateUtils.formatLongDate.
 */
package sa.gi

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.beldelix.DateUtils

class DateHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val valueView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.value)
    }

    fun bind(header: CallListAdapter.CallListItem.DateHeader) {
        // Set on every bind, so the formatted date is shown with the casing DateUtils returns.
        valueView.isAllCaps = false
        valueView.text = DateUtils.formatLongDate(header.date.time)
    }
}
