/*
 * Draws a 270 degree arc whose start angle an endless ValueAnimator turns once a second. Each
 * animator step stores the angle and redraws. Animatable starts and stops the turning, and alpha
 * and colour filter go to the one Paint.
 */
package app.drawable

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * A turning arc in the given colour, shown while a value is being computed.
 */
class SpinnerDrawable(context: Context, @ColorRes colorRes: Int) : Drawable(), Animatable {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, colorRes)
        // 2.5 dp in pixels, e.g. 7.5 px at density 3.
        strokeWidth = 2.5f * context.resources.displayMetrics.density
    }
    private val arcBounds = RectF()
    private var angle = 0f
    /**
     * 0 to 360 degrees in 1000 ms, linear and repeating, so the arc turns at a steady 360 degrees
     * per second.
     */
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            angle = it.animatedValue as Float
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        // Half the stroke lies outside the path, so the oval shrinks by that much to keep the
        // stroke inside bounds: a 7.5 px stroke insets 3.75 px per side.
        val inset = paint.strokeWidth / 2
        arcBounds.set(bounds)
        arcBounds.inset(inset, inset)
        canvas.drawArc(arcBounds, angle, 270f, false, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun start() {
        // Ignored once started, so a second call doesn't restart the turn from 0 degrees.
        if (!animator.isStarted) animator.start()
    }

    override fun stop() {
        animator.cancel()
    }

    override fun isRunning(): Boolean = animator.isRunning
}
