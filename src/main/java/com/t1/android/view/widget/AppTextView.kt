package com.t1.android.view.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.util.Linkify
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.silarc.android.R
import sa.lanbetec.MessageItem

/**
 * The app's text view, used in layouts and made in code by views that build their rows by hand.
 */
open class AppTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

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
        if (linkify) {
            Linkify.addLinks(text, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
            movementMethod = LinkMovementMethod.getInstance()
        }
        setText(text, BufferType.SPANNABLE)
    }
}
