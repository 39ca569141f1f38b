/*
 * Accepts a StyleSpan only when its style is exactly BOLD, so a BOLD_ITALIC span is rejected;
 * hasBold uses it.
 */
package app.text

import android.graphics.Typeface
import android.text.style.CharacterStyle
import android.text.style.StyleSpan

internal object BoldSpanFilter : (CharacterStyle) -> Boolean {
    override fun invoke(span: CharacterStyle): Boolean = when (span) {
        is StyleSpan -> span.style == Typeface.BOLD
        else -> false
    }
}
