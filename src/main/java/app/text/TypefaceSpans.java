/*
 * Wraps a Typeface in a TypefaceSpan so text ranges can be styled with that font.
 */
package app.text;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public final class TypefaceSpans {

    public static TypefaceSpan createSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
