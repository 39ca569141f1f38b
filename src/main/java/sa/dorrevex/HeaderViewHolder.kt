/*
 * Shows a section title in a list row from a string resource, and turns off all-caps styling once
 * when the holder is created.
 */
package sa.dorrevex

import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.silarc.android.R

import sa.miratra.createLazy

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val valueView by createLazy { itemView.findViewById<TextView>(R.id.value) }

    init {
        valueView.isAllCaps = false
    }

    fun bindTitle(@StringRes titleRes: Int) {
        valueView.setText(titleRes)
    }
}
