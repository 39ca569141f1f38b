/*
 * Accepts only foreground-color spans, of any color; Editable.hasForegroundColor uses it.
 */
package app.text

import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan

internal object ForegroundSpanFilter : (CharacterStyle) -> Boolean {
    override fun invoke(span: CharacterStyle): Boolean = span is ForegroundColorSpan
}
