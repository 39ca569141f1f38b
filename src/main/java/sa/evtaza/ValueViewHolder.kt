/*
 * Holds a list row's R.id.value TextView, found once at construction, with all-caps turned off so
 * its text shows as given.
 */
package sa.evtaza

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R

class ValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val valueView: TextView = itemView.findViewById(R.id.value)

    init {
        valueView.isAllCaps = false
    }

}
