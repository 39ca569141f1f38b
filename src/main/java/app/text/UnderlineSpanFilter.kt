/*
 * Accepts only CustomUnderlineSpan, so hasUnderline does not count a plain platform UnderlineSpan.
 */
package app.text

import android.text.style.CharacterStyle
import com.t1.android.utils.CustomUnderlineSpan

internal object UnderlineSpanFilter : (CharacterStyle) -> Boolean {
    override fun invoke(span: CharacterStyle): Boolean = when {
        span is CustomUnderlineSpan -> true
        else -> false
    }
}
