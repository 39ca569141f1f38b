/*
 * Accepts every TypefaceSpan whatever its family, so hasMonospace also counts non-monospace
 * typefaces.
 */
package app.text

import android.text.style.CharacterStyle
import android.text.style.TypefaceSpan

internal object MonospaceSpanFilter : (CharacterStyle) -> Boolean {
    override fun invoke(span: CharacterStyle): Boolean = when {
        span is TypefaceSpan -> true
        else -> false
    }
}
