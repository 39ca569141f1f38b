/*
 * Shows one text value in a lazily found TextView, either a contact group header title or a
 * message caption.
 */
package sa.quavitix

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.solrilin.ContactItem
import sa.sybevik.MessageInfo

class ValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val valueText by lazy { itemView.findViewById<TextView>(R.id.value) }

    fun bindItem(item: ContactItem.ContactHeader) {
        valueText.setText(item.title)
    }

    fun bindCaptionItem(item: MessageInfo.Item.Caption) {
        // Only captions turn off all caps. Header binds leave the setting as it is, so a recycled
        // caption row keeps it off.
        valueText.isAllCaps = false
        valueText.text = item.text
    }

}
