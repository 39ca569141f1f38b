/*
 * Fills one list row with a recipient's answer, looking up each view lazily on first use; bind
 * sets an agree or disagree icon, the recipient's name, and the answer time split into a short
 * time and a long date.
 */
package sa.velmemex

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.core.generated.AnswerType
import com.silarc.android.R
import sa.zalrazo.RecipientInfo
import sa.beldelix.DateUtils
import sa.miratra.createLazy

internal class AnswerViewHolder(itemView: View) : MessageInfoAdapter.BaseViewHolder(itemView) {

    val image by createLazy { itemView.findViewById<ImageView>(R.id.answer_image) }
    val name by createLazy { itemView.findViewById<TextView>(R.id.who_answer_name) }
    val time by createLazy { itemView.findViewById<TextView>(R.id.answer_read_time) }
    val date by createLazy { itemView.findViewById<TextView>(R.id.answer_read_date) }

    override fun bind(info: RecipientInfo) {
        // A null answer makes bind return without touching any view.
        info.answer?.also { answerInfo ->
            when (answerInfo.get_type()) {
                AnswerType.Yes -> image.setImageResource(R.drawable.ic_agree)
                AnswerType.No -> image.setImageResource(R.drawable.ic_disagree)
                else -> {}
            }
            name.text = info.displayName
            // One resolved date feeds both fields, so the time and date texts describe the same
            // instant.
            DateUtils.dateFromMillisOrNow(answerInfo.get_time()).also {
                time.text = DateUtils.formatShortTime(it)
                date.text = DateUtils.formatLongDateWithYear(it)
            }
        }
    }
}
