/*
 * Applies a fixed Typeface to spanned text for both drawing and measuring. Where the text's
 * current style asks for bold or italic that the new typeface lacks, it fakes them on the paint.
 */
package org.beldarex.misc

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * The cast picks the String family constructor with no family; the overrides below do all the
 * typeface work.
 */
class CompatTypefaceSpan(private val typeface: Typeface) : TypefaceSpan(null as String?) {
    override fun updateDrawState(ds: TextPaint) {
        applyStyle(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyStyle(paint, typeface)
    }

    companion object {
        // Fakes the bold/italic parts of the current style that the new typeface lacks.
        private fun applyStyle(paint: Paint, tf: Typeface) {
            val oldTypeface = paint.typeface
            val oldStyle = oldTypeface?.style ?: 0
            // Keeps the style bits that are in the old style but missing from tf: old BOLD_ITALIC
            // (3) with tf ITALIC (2) gives 1, so only bold is faked.
            val need = oldStyle and tf.style.inv()
            if (need and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (need and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
        }
    }
}
