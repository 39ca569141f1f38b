package org.beldarex.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * The crop frame over the video in the editor. Dragging inside moves the frame, dragging near a
 * corner resizes it; on release the frame is reported in view coordinates.
 */
class DragRectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    data class Rectangle(val left: Float, val top: Float, val right: Float, val bottom: Float)

    private val rect = RectF()
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val shadePaint = Paint().apply { color = Color.argb(128, 0, 0, 0) }
    private val touchSlop = 24 * resources.displayMetrics.density
    private val minSize = 48 * resources.displayMetrics.density
    private var onUp: ((Rectangle) -> Unit)? = null
    private var dragCorner = -1
    private var lastX = 0f
    private var lastY = 0f

    /**
     * Places the frame from (left, top) to the container's far corner, inside a container of
     * the given size.
     */
    fun setupRect(left: Float, top: Float, containerWidth: Int, containerHeight: Int) {
        rect.set(
            left.coerceIn(0f, containerWidth.toFloat()),
            top.coerceIn(0f, containerHeight.toFloat()),
            containerWidth.toFloat(),
            containerHeight.toFloat()
        )
        invalidate()
    }

    fun setOnUpCallback(callback: (Rectangle) -> Unit) {
        onUp = callback
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), rect.top, shadePaint)
        canvas.drawRect(0f, rect.bottom, width.toFloat(), height.toFloat(), shadePaint)
        canvas.drawRect(0f, rect.top, rect.left, rect.bottom, shadePaint)
        canvas.drawRect(rect.right, rect.top, width.toFloat(), rect.bottom, shadePaint)
        canvas.drawRect(rect, framePaint)
    }

    /**
     * 0..3 for the corner under the touch (top-left, top-right, bottom-right, bottom-left), 4
     * inside the frame, -1 outside.
     */
    private fun hit(x: Float, y: Float): Int {
        val corners = arrayOf(rect.left to rect.top, rect.right to rect.top, rect.right to rect.bottom, rect.left to rect.bottom)
        corners.forEachIndexed { i, (cx, cy) ->
            if (abs(x - cx) < touchSlop && abs(y - cy) < touchSlop) return i
        }
        return if (rect.contains(x, y)) 4 else -1
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragCorner = hit(x, y)
                lastX = x
                lastY = y
                return dragCorner != -1
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = x - lastX
                val dy = y - lastY
                lastX = x
                lastY = y
                when (dragCorner) {
                    0 -> { rect.left = (rect.left + dx).coerceIn(0f, rect.right - minSize); rect.top = (rect.top + dy).coerceIn(0f, rect.bottom - minSize) }
                    1 -> { rect.right = (rect.right + dx).coerceIn(rect.left + minSize, width.toFloat()); rect.top = (rect.top + dy).coerceIn(0f, rect.bottom - minSize) }
                    2 -> { rect.right = (rect.right + dx).coerceIn(rect.left + minSize, width.toFloat()); rect.bottom = (rect.bottom + dy).coerceIn(rect.top + minSize, height.toFloat()) }
                    3 -> { rect.left = (rect.left + dx).coerceIn(0f, rect.right - minSize); rect.bottom = (rect.bottom + dy).coerceIn(rect.top + minSize, height.toFloat()) }
                    4 -> {
                        val moveX = dx.coerceIn(-rect.left, width - rect.right)
                        val moveY = dy.coerceIn(-rect.top, height - rect.bottom)
                        rect.offset(moveX, moveY)
                    }
                }
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragCorner != -1) {
                    onUp?.invoke(Rectangle(rect.left, rect.top, rect.right, rect.bottom))
                }
                dragCorner = -1
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
