package com.t1.android.view.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.silarc.android.R
import sa.lanbetec.MessageItem
import sa.selnedor.TextFragmentInfo

/**
 * The app's text view, used in layouts and made in code by views that build their rows by hand.
 */
open class AppTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var fragmentClickAction: ((TextFragmentInfo?) -> Unit)? = null

    /**
     * What a tap on one of a message's tagged fragments (a mention, a link) does. bindMessage makes
     * the fragments clickable only once this is set.
     */
    fun setFragmentClickAction(action: (TextFragmentInfo?) -> Unit) {
        fragmentClickAction = action
    }

    /**
     * Shows a message's formatted text. With linkify, web addresses, e-mails and phone numbers
     * become links that open on tap; every occurrence of highlight (the chat search text, ignoring
     * case) is marked.
     */
    fun bindMessage(message: MessageItem, linkify: Boolean, highlight: String?) {
        val text = SpannableString(message.getSpannedText())
        if (!highlight.isNullOrEmpty()) {
            val color = ContextCompat.getColor(context, R.color.colorMessageSelection)
            var start = text.indexOf(highlight, 0, ignoreCase = true)
            while (start >= 0) {
                text.setSpan(BackgroundColorSpan(color), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(highlight, start + highlight.length, ignoreCase = true)
            }
        }
        val action = fragmentClickAction
        if (action != null) {
            for (fragment in message.getFragments()) {
                val start = fragment.position
                val end = start + (fragment.text?.length ?: 0)
                if (start < 0 || end > text.length || start >= end) continue
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = action(fragment)
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            movementMethod = LinkMovementMethod.getInstance()
        }
        if (linkify) {
            Linkify.addLinks(text, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
            movementMethod = LinkMovementMethod.getInstance()
        }
        setText(text, BufferType.SPANNABLE)
    }
}
