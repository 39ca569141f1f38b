/*
 * Accepts only background-color spans, of any color; Editable.hasBackground passes it to
 * hasSpanMatching.
 */
package app.text

import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle

internal object BackgroundSpanFilter : (CharacterStyle) -> Boolean {
    override fun invoke(span: CharacterStyle): Boolean = span is BackgroundColorSpan
}
