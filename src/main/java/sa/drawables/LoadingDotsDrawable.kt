/*
 * An Animatable drawable. A repeating linear ValueAnimator moves phase from 0 to 3 over 1200 ms,
 * and each update invalidates the drawable. draw then sets each dot's alpha from its distance to
 * phase. Nothing moves until start is called, and after stop the phase stays where it was.
 */
package sa.drawables

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat

/**
 * Three dots that light up in turn, in the given colour, while a call is being set up.
 */
class LoadingDotsDrawable(context: Context, colorRes: Int) : Drawable(), Animatable {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, colorRes) }
    private val density = context.resources.displayMetrics.density
    private var phase = 0f

    private val animator = ValueAnimator.ofFloat(0f, DOTS.toFloat()).apply {
        duration = 1200
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        val radius = DOT_RADIUS_DP * density
        val step = bounds.width().toFloat() / DOTS
        val cy = bounds.exactCenterY()
        val alpha = paint.alpha
        for (i in 0 until DOTS) {
            // The current dot is opaque; the others fade with their distance from it.
            val distance = Math.abs(phase - i - 0.5f).coerceAtMost(1.5f)
            paint.alpha = (alpha * (1f - distance / 2f)).toInt()
            canvas.drawCircle(bounds.left + step * (i + 0.5f), cy, radius, paint)
            // The alpha is restored after each dot, so the value from setAlpha stays the base for
            // the next dot and the next frame.
            paint.alpha = alpha
        }
    }

    /**
     * The width allows two diameters per dot, so a 3 dp radius gives 36 dp for three dots. draw
     * spreads the dots over the actual bounds width instead.
     */
    override fun getIntrinsicWidth(): Int = (DOT_RADIUS_DP * 2 * DOTS * 2 * density).toInt()

    override fun getIntrinsicHeight(): Int = (DOT_RADIUS_DP * 2 * density).toInt()

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun start() {
        // Starting only when not already started keeps a repeated start call from restarting the
        // cycle.
        if (!animator.isStarted) animator.start()
    }

    override fun stop() {
        animator.cancel()
    }

    override fun isRunning(): Boolean = animator.isRunning

    companion object {
        private const val DOTS = 3
        private const val DOT_RADIUS_DP = 3f
    }
}
