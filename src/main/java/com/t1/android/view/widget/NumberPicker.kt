package com.t1.android.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.EditText

/**
 * The number wheel of the app's picker dialogs (hours, periods, dates).
 */
open class NumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.numberPickerStyle,
) : android.widget.NumberPicker(context, attrs, defStyleAttr) {

    private var showItems = 0
    private val selectorPaint = Paint().apply { color = 0 }

    /** The edit field showing the selected value in the middle of the wheel. */
    private val input: EditText?
        get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is EditText } as EditText?

    /** The platform wheel keeps its paint and divider private; the app styles them in place. */
    private fun <T> platformField(name: String): T? =
        runCatching {
            val field = android.widget.NumberPicker::class.java.getDeclaredField(name)
            field.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            field.get(this) as T
        }.getOrNull()

    /** The typeface of the selected value and of the numbers around it. */
    fun setTypeface(typeface: Typeface?) {
        input?.typeface = typeface
        platformField<Paint>("mSelectorWheelPaint")?.typeface = typeface
        invalidate()
    }

    /** Colors the numbers above and below the selected one; the selected value keeps its color. */
    fun setInactiveItemsColor(color: Int) {
        val selected = input?.currentTextColor
        setTextColor(color)
        if (selected != null) input?.setTextColor(selected)
    }

    /** How many rows the wheel is sized for. */
    fun setShowItems(count: Int) {
        showItems = count
        requestLayout()
    }

    /** The band behind the selected row. */
    fun setSelectorColor(color: Int) {
        selectorPaint.color = color
        invalidate()
    }

    /** The lines above and below the selected row. */
    fun setDividerColor(color: Int) {
        runCatching {
            val field = android.widget.NumberPicker::class.java.getDeclaredField("mSelectionDivider")
            field.isAccessible = true
            field.set(this, ColorDrawable(color))
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val row = input?.measuredHeight ?: 0
        if (showItems > 0 && row > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(measuredWidth, resolveSize(row * showItems, heightMeasureSpec))
        }
    }

    override fun onDraw(canvas: Canvas) {
        val selected = input
        if (selectorPaint.alpha != 0 && selected != null) {
            canvas.drawRect(0f, selected.top.toFloat(), width.toFloat(), selected.bottom.toFloat(), selectorPaint)
        }
        super.onDraw(canvas)
    }
}
