/*
 * Accepts a StyleSpan only when its style is exactly ITALIC, so a BOLD_ITALIC span is rejected;
 * hasItalic uses it.
 */
package app.text

import android.graphics.Typeface
import android.text.style.CharacterStyle
import android.text.style.StyleSpan

internal object ItalicSpanFilter : (CharacterStyle) -> Boolean {
    override fun invoke(span: CharacterStyle): Boolean = when {
        span is StyleSpan && span.style == Typeface.ITALIC -> true
        else -> false
    }
}
