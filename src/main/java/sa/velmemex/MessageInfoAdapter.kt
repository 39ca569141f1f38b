/*
 * Shows a list of recipient rows for a message in one of two modes chosen by updateItems. In
 * AGREEMENT mode only recipients with an answer are kept, while DESCRIPTION mode keeps them all.
 * The mode stored by the last updateItems call also picks the row layout and holder class in
 * onCreateViewHolder. Binding is handed to each holder's bind method.
 */
package sa.velmemex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.silarc.android.R

import sa.sybevik.MessageInfoFragment.Type
import sa.zalrazo.RecipientInfo

internal class MessageInfoAdapter(

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<RecipientInfo>()
    /**
     * Stays AGREEMENT until the first updateItems call, so holders created before then use the
     * agreement layout.
     */
    private var currentType = Type.AGREEMENT

    /**
     * The viewType argument is ignored, so every holder created gets the layout of the mode set by
     * the most recent updateItems.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return when (currentType) {
            Type.AGREEMENT -> {

                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.message_info_agreement, parent, false)

                AnswerViewHolder(v)
            }
            Type.DESCRIPTION -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.message_info_item, parent, false)

                MessageInfoViewHolder(v)
            }
        }
    }

    /**
     * The mode is stored before notifyDataSetChanged so that holders created for the refreshed
     * list use the matching layout. For example, three recipients with one answer give one row in
     * AGREEMENT mode and three in DESCRIPTION mode.
     */
    fun updateItems(recipientInfos: List<RecipientInfo>, type: Type) {
        this.currentType = type
        this.items.clear()
        if (type == Type.AGREEMENT) {
            // the agreement page lists only recipients that answered
            recipientInfos.forEach {
                if (it.answer != null) this.items.add(it)
            }
        } else this.items.addAll(recipientInfos)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The cast holds because onCreateViewHolder only returns BaseViewHolder subclasses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(items[position])
    }

    /**
     * Common parent for both row holders, letting onBindViewHolder bind one RecipientInfo without
     * knowing the mode.
     */
    internal abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(info: RecipientInfo)
    }
}
