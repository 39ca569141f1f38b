/*
 * Shows message search results in a list and highlights the matched query inside each message's
 * text. updateResults stores the query and replaces the items. Each bind first runs the base
 * binding and then, when a query is set, overwrites the message text with a spannable copy that
 * carries background highlights.
 */
package sa.brisator

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.view.View
import com.silarc.android.R
import com.t1.android.App
import java.util.Locale
import sa.lanbetec.MessageItem
import sa.rh.AbstractRecyclerAdapter

class MessageSearchAdapter(
    pItemClickListener: AbstractRecyclerAdapter.OnItemClickListener<MessageItem>
) : AbstractRecyclerAdapter<MessageItem, MessageViewHolder>(pItemClickListener) {

    /**
     * The query from the latest updateResults call, read on every bind; null or empty turns
     * highlighting off.
     */
    private var query: String? = null

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.view_delayed_message
    }

    override fun createViewHolder(view: View, viewType: Int): AbstractRecyclerAdapter.AbstractViewHolder<MessageItem> {
        return MessageViewHolder(view)
    }

    /**
     * Clears the old results. A null list notifies the adapter directly, so the list shows empty
     * and no items are added.
     */
    fun updateResults(messages: List<MessageItem>?, query: String?) {
        this.query = query
        clearItems()
        if (messages == null) {
            notifyDataSetChanged()
            return
        }
        addItems(messages)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // With no query, the text set by the base binding stays as it is, with no spans.
        if (TextUtils.isEmpty(query)) {
            return
        }

        val message = getItem(position)
        val text = SpannableStringBuilder(message.text)

        val query = this.query
        val bgColor = App.getInstance().getResources().getColor(R.color.colorGrayLightS)
        // The message text is lowercased but the query is not, so only a query given in lowercase
        // can match text that has capitals.
        val lastIdx = message.text.lowercase(Locale.getDefault()).lastIndexOf(query!!)
        var searchFrom = 0
        var prev = -1
        var start: Int
        // Highlights every non-overlapping match up to the last one
        do {
            val bg = BackgroundColorSpan(bgColor)
            start = message.text.lowercase(Locale.getDefault()).indexOf(query, searchFrom)
            // The search moves forward one character per pass, so the same match is found again on
            // several passes. The start >= prev check adds a span only for a match that begins at
            // or after the end of the last one. For example, with query "aa" in "aaa": a span
            // covers 0..2, the match at 1 is skipped, and the loop stops once indexOf returns -1.
            searchFrom++
            if (start == -1) {
                break
            }

            if (start >= prev) {
                val end = start + query.length
                prev = end
                text.setSpan(bg, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } while (lastIdx - start >= 0)
        // The span-bearing copy replaces the plain text in the recycled holder.
        holder.tvMessage.setText(text)
    }
}
