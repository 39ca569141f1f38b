/*
 * Handles touches on text that holds mention spans. A release over a mention reports that span to
 * the listener, and a release anywhere else reports a dismiss unless it lands right after an '@'.
 * The base link handling is never called, so other clickable spans get no touch handling here.
 */
package sa.ixvatra

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import com.t1.android.view.widget.message.MentionSpan

class MentionLinkMovementMethod(
    private val listener: MentionListener
) : LinkMovementMethod() {

    /**
     * True when the character just before the offset is '@'. For "hi @" with offset 4, buffer[3]
     * is '@'. Offset 0 has no previous character.
     */
    fun isMentionAt(buffer: CharSequence, offset: Int): Boolean {
        if (offset == 0) {
            return false
        }
        return (offset - 1 < buffer.length && buffer[offset - 1] == '@')
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        event.let {
            if (it.action == MotionEvent.ACTION_DOWN || it.action == MotionEvent.ACTION_UP) {
                var x = it.x
                var y = it.y

                // Maps the touch from view coordinates into text layout coordinates by removing
                // the padding and adding the scroll.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop

                x += widget.scrollX
                y += widget.scrollY

                val layout = widget.layout ?: return false

                val line = layout.getLineForVertical(y.toInt())
                val offset = layout.getOffsetForHorizontal(line, x.toInt().toFloat())

                val spans = buffer.getSpans<MentionSpan>(offset, offset, MentionSpan::class.java)
                if (spans.isNotEmpty() && it.action == MotionEvent.ACTION_UP) {
                    listener.onMentionClick(spans.first())
                    widget.performClick()
                    return true
                }

                if (it.action == MotionEvent.ACTION_UP && !isMentionAt(buffer, offset)) {
                    listener.onDismiss()
                }
            }
        }

        return false
    }
}
