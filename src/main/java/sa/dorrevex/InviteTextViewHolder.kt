/*
 * Binds a text-only invite row by showing its invite code, and a null invite shows empty text.
 */
package sa.dorrevex

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.silarc.android.R

import sa.model.BaseItem
import sa.miratra.createLazy

class InviteTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val textView by createLazy { itemView.findViewById<TextView>(R.id.invite) }

    fun bind(invite: BaseItem?) {
        textView.text = invite?.inviteCode
    }
}
