/*
 * Draws a horizontal stepper: a label for each step on top, and below it a row of circles joined
 * by lines. Steps up to current are drawn in the primary color, and touching or dragging picks the
 * nearest step. The width is split into stepLabels.size - 1 equal slices, and onDraw, the three
 * draw helpers and onTouchEvent all use the same slice width. Changing current or stepLabels
 * redraws the view. A touch that moves to another step also calls the listener from
 * setOnStepChangedListener.
 */
package com.t1.android.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.silarc.android.R

class StepProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val primaryColor = ContextCompat.getColor(context, R.color.colorPrimary)
    private val inactiveColor = ContextCompat.getColor(context, R.color.colorBlackTransparent16)

    private val padding = resources.getDimensionPixelSize(R.dimen.step_progress_bar_padding)
    private val bigCircleSize = resources.getDimension(R.dimen.step_progress_bar_big_circle_size)
    private val circleSize = resources.getDimension(R.dimen.step_progress_bar_circle_size)
    private val lineWidth = resources.getDimension(R.dimen.step_progress_bar_line_width)
    private val lineMargin = resources.getDimension(R.dimen.step_progress_bar_line_margin)
    private val textSize = resources.getDimension(R.dimen.step_progress_bar_text_size)
    private val textMargin = resources.getDimension(R.dimen.step_progress_bar_text_margin)

    private val inactiveLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = inactiveColor
        it.strokeWidth = lineWidth
    }
    private val activeLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = primaryColor
        it.strokeWidth = lineWidth
    }
    private val inactiveCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = inactiveColor
    }
    private val activeCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = primaryColor
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = inactiveColor
        // The label qualifier is needed because, inside apply, a bare textSize would name the
        // paint's own property.
        textSize = this@StepProgressBar.textSize
        textAlign = Paint.Align.CENTER
    }

    /**
     * Index of the active step, which gets the big circle. Only a change to the value triggers a
     * redraw.
     */
    var current = 0
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var stepLabels: List<String> = listOf("Step 1", "Step 2", "Step 3", "Step 4", "Step 5")
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * Starts as a no-op, so a touch made before a listener is set does nothing extra.
     */
    private var stepListener: (Int) -> Unit = { _ -> }

    private fun drawLines(canvas: Canvas, stepsSize: Int, widthPerStep: Float) {
        val fontMetrics = textPaint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        // Same vertical center as the circles: top padding, label height, gap, then the big
        // radius.
        val bottom = padding + textHeight + textMargin + bigCircleSize

        (0 until stepsSize - 1).forEach {
            // Each end of a line is offset by its circle's radius plus lineMargin, using the big
            // radius at the current step.
            val fromStartOffset = if (it == current) bigCircleSize else circleSize
            val toStartOffset = if (it + 1 == current) bigCircleSize else circleSize
            val startX = it * widthPerStep + fromStartOffset + lineMargin
            val endX = (it + 1) * widthPerStep - toStartOffset - lineMargin
            // Line i joins step i to step i + 1, so it is active only once current is past step i.
            val paint = if (it < current) activeLinePaint else inactiveLinePaint
            canvas.drawLine(startX, bottom, endX, bottom, paint)
        }
    }

    private fun drawCircles(canvas: Canvas, stepsSize: Int, widthPerStep: Float) {
        val fontMetrics = textPaint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        val cy = padding + textHeight + textMargin + bigCircleSize

        (0 until stepsSize).forEach {
            val radius = if (it == current) bigCircleSize else circleSize
            // The first and last circles are moved inward by their radius so they stay inside the
            // view; the others sit on the step positions.
            val centerX = when {
                it == 0 -> radius
                it == stepsSize - 1 -> it * widthPerStep - radius
                else -> it * widthPerStep
            }
            val paint = if (it <= current) activeCirclePaint else inactiveCirclePaint
            canvas.drawCircle(centerX, cy, radius, paint)
        }
    }

    private fun drawLabels(canvas: Canvas, stepsSize: Int, widthPerStep: Float) {
        val fontMetrics = textPaint.fontMetrics
        // Ascent is negative, so this puts the top of the text at the top padding.
        val baseline = padding - fontMetrics.ascent
        (0 until stepsSize).forEach {
            val cx = it * widthPerStep
            // The edge labels align left at x 0 and right at the full width so they are not
            // clipped.
            textPaint.textAlign = when {
                it == 0 -> Paint.Align.LEFT
                it == stepsSize - 1 -> Paint.Align.RIGHT
                else -> Paint.Align.CENTER
            }
            canvas.drawText(stepLabels[it], cx, baseline, textPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stepsSize = stepLabels.size
        // With 5 labels and width 400, each slice is 100px, which puts the steps at 0, 100, 200,
        // 300 and 400.
        val widthPerStep = width.toFloat() / (stepsSize - 1)

        drawLines(canvas, stepsSize, widthPerStep)
        drawCircles(canvas, stepsSize, widthPerStep)
        drawLabels(canvas, stepsSize, widthPerStep)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fontMetrics = textPaint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        // Adds top and bottom padding, one label line, the gap, and the big circle's full
        // diameter.
        val preferredHeight = (padding * 2 + textHeight + textMargin + bigCircleSize * 2).toInt()
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            resolveSize(preferredHeight, heightMeasureSpec)
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled bar does not consume touches.
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val stepsSize = stepLabels.size
                val widthPerStep = width.toFloat() / (stepsSize - 1)
                // Adding half a slice rounds to the nearest step. With 100px slices, x 160 gives
                // 2.1, so step 2, and x 140 gives 1.9, so step 1.
                val closestStep = ((event.x + (widthPerStep / 2)) / widthPerStep).toInt()
                // Clamps touches beyond either edge to the first or last step.
                val newValue = closestStep.coerceIn(0, stepsSize - 1)
                if (current != newValue) {
                    current = newValue
                    invalidate()
                    stepListener.invoke(current)
                }
                // Consuming DOWN is what lets the view receive the MOVE events that follow.
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Dims the bar to half opacity while it is disabled.
        alpha = if (enabled) 1.0f else 0.5f
        invalidate()
    }

    fun setOnStepChangedListener(onStepChangedListener: (Int) -> Unit) {
        stepListener = onStepChangedListener
    }

    companion object {
    }
}
