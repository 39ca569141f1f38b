/*
 * Accepts only StrikethroughSpan instances; hasStrikethrough passes it to hasSpanMatching for the
 * coverage check.
 */
package app.text

import android.text.style.CharacterStyle
import android.text.style.StrikethroughSpan

internal object StrikethroughSpanFilter : (CharacterStyle) -> Boolean {
    override fun invoke(span: CharacterStyle): Boolean = when {
        span is StrikethroughSpan -> true
        else -> false
    }
}
