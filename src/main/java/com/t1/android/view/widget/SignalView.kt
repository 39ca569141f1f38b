/*
 * Draws a signal-strength meter: barCount bars aligned to the bottom, each taller than the last.
 * The first progress bars use the active color and the rest use the inactive one. onMeasure stores
 * the measured size, and onDraw works out the bar sizes from it on every frame. setProgress
 * changes how many bars are lit and redraws.
 */
package com.t1.android.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.silarc.android.R
import kotlin.math.max

class SignalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(
    context, attrs, defStyleAttr, defStyleRes
) {
    private var width: Int = 0
    private var height: Int = 0

    private var barCount: Int = 5
    private var strokeWidth: Float = 5.0f
    private var barWidth = 5
    private var barStep = strokeWidth * 0.4f
    private var barGap = 6
    private var progress: Int = 3
    /**
     * These are color resource ids; createPaint turns them into colors when the paints are built.
     */
    private var inactiveColor: Int = R.color.colorWhiteTransparent50
    private var activeColor: Int = R.color.colorWhite

    /**
     * Must stay below strokeWidth and the colors, because property initializers run in order and
     * createPaint reads them.
     */
    private val inactivePaint = createPaint(inactiveColor)
    private val activePaint = createPaint(activeColor)

    private fun createPaint(color: Int): Paint {
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, color)
        paint.isDither = false
        paint.style = Paint.Style.FILL
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true
        paint.strokeJoin = Paint.Join.ROUND
        return paint
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Uses integer math with a 5px floor. For example, width 100 gives (100 - 30) / 5 = 14px
        // bars.
        barWidth = max((width - barGap * barCount) / barCount, 5)
        // Each bar is one step taller than the last, so with height 50 the bars are 10, 20, 30, 40
        // and 50px.
        var barHeight = max(height.toFloat() / barCount, 1.0f)
        barStep = barHeight
        var barLeft = 0.0f
        (0 until barCount).forEach {
            val currentPaint = if (it < progress) activePaint else inactivePaint
            canvas.drawRect(
                barLeft,
                height - barHeight,
                barLeft + barWidth,
                height.toFloat(),
                currentPaint
            )
            barLeft += barWidth + barGap
            barHeight += barStep
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses the spec sizes as given, whatever the measure mode.
        val newWidth = MeasureSpec.getSize(widthMeasureSpec)
        val newHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(newWidth, newHeight)
        width = newWidth
        height = newHeight
    }

    fun setProgress(newProgress: Int) {
        progress = newProgress
        invalidate()
    }
}
