/*
 * Draws sectors as filled wedges in a square centred in the padded area; assigning sectors
 * triggers a redraw.
 */
package com.t1.android.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * A pie chart of percentages, drawn clockwise from twelve o'clock; what the sectors leave of
 * 100 % stays empty.
 */
class PieChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** percent of the whole (0-100) and the color resource it is drawn in. */
    class Sector(val percent: Float, val color: Int)

    var sectors: List<Sector> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The side is the shorter padded dimension, for example 100 for a 200x100 padded box, with
        // left offset 50.
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0f) return
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f
        oval.set(left, top, left + size, top + size)
        // drawArc measures angles clockwise from three o'clock, so -90 degrees is twelve o'clock.
        var start = -90f
        for (sector in sectors) {
            // One percent is 3.6 degrees, so 25 % sweeps 90 degrees.
            val sweep = sector.percent * 3.6f
            // Sector.color is a resource id, resolved on every draw.
            paint.color = ContextCompat.getColor(context, sector.color)
            canvas.drawArc(oval, start, sweep, true, paint)
            start += sweep
        }
    }
}
