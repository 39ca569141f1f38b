/*
 * Builds a header that marks a message as forwarded. A fixed title line comes first, then the
 * original author's display name and the forwarded time on two lines, all in the theme's forward
 * text color at 12sp.
 */
package sa.ixvatra

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import com.silarc.android.R
import com.t1.android.view.widget.AppTextView
import sa.beldelix.DateUtils
import sa.lanbetec.MessageItem
import sa.miratra.getAppString
import sa.miratra.getThemeColor

class ForwardedHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    init {
        id = generateViewId()
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
    }

    /**
     * Adds two new text views on each call without clearing earlier children, so calling it twice
     * on one instance shows the header twice.
     */
    fun bindForwardedMessage(chatMessage: MessageItem) {
        val headerView = AppTextView(context)
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        headerView.setTextColor(getThemeColor(headerView.context, R.attr.textForward))
        headerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        headerView.text = getAppString(R.string.forwarded_message_title)
        headerView.isSingleLine = true
        addView(headerView)

        // The newline puts the author and the date on separate visual lines inside the one
        // description view; DateUtils formats the forwarded time.
        val forwardText = chatMessage.forwardedInfo.get_author().get_author_display_name() + "\n" +
            DateUtils.formatSmartDate(DateUtils.dateFromMillisOrNow(chatMessage.forwardedInfo.get_time()))
        val descriptionView = AppTextView(context)
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        descriptionView.setTextColor(getThemeColor(descriptionView.context, R.attr.textForward))
        descriptionView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        descriptionView.text = forwardText
        addView(descriptionView)
    }
}
