package com.t1.android.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageButton

/**
 * An icon button whose placeholder image is all it shows, with its word: the content description,
 * written centred in the space its bottom padding leaves under the image, in android:textColor
 * (the theme's primary text colour when unset). The word is the button's own, so it shows, hides
 * and moves with it, and changes with the content description.
 */
class WordImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs) {

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        val own = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textColor))
        val theme = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
        color = own.getColor(0, theme.getColor(0, 0xDE000000.toInt()))
        own.recycle()
        theme.recycle()
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val word = contentDescription ?: return
        val baseline = height - paddingBottom / 2f - (paint.ascent() + paint.descent()) / 2
        canvas.drawText(word, 0, word.length, width / 2f, baseline, paint)
    }
}
