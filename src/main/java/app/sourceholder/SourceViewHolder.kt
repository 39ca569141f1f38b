/*
 * Renders a selectable source capsule with a title and an icon. When selected, both take the
 * item's own color; otherwise the title turns black and the icon grey, and the capsule background
 * follows the same state. create inflates the row layout into the parent without attaching it, and
 * bind is called for each position with the current selection and a click callback.
 */
package app.sourceholder

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import app.sourceitem.SourceItem

class SourceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): SourceViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_source, parent, false)
            return SourceViewHolder(view)
        }
    }

    val selectionFrame: LinearLayout = itemView.findViewById(R.id.flSelectionFrame)
    val iconView: ImageView = itemView.findViewById(R.id.imgIcon)
    val titleView: TextView = itemView.findViewById(R.id.tvTitle)

    fun bind(item: SourceItem, isSelected: Boolean, onClick: () -> Unit) {
        val context = itemView.context

        titleView.text = item.title
        iconView.setImageResource(item.iconRes)

        // colorRes is a color resource id, resolved against the row's context so theme-dependent
        // colors apply.
        val tintColor = ContextCompat.getColor(context, item.colorRes)
        val unselectedTitleColor = ContextCompat.getColor(context, R.color.colorBlack)
        val unselectedIconTint = ContextCompat.getColor(context, R.color.colorGrey)


        if (isSelected) {
            selectionFrame.setBackgroundResource(R.drawable.bg_source_capsule_selected)
            titleView.setTextColor(tintColor)
            iconView.imageTintList = ColorStateList.valueOf(tintColor)
        } else {
            selectionFrame.setBackgroundResource(R.drawable.bg_source_capsule_unselected)
            titleView.setTextColor(unselectedTitleColor)
            iconView.imageTintList = ColorStateList.valueOf(unselectedIconTint)
        }

        // The listener is replaced on every bind, so a recycled row never calls the callback of
        // its previous item.
        itemView.setOnClickListener { onClick() }
    }
}
