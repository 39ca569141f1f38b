package sa.zalrefen

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class RedDotDrawable : Drawable() {

    private val paint = Paint()

    init {
        paint.color = Color.RED
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // Dot near the top-right corner, its radius a fifth of the bounds width
        val dotRadius = (bounds.right - bounds.left) * 0.2f
        // Width 40 gives radius 8 and centre (31, 3), so the dot pokes 5 px above the top edge.
        canvas.drawCircle(bounds.right - bounds.left - dotRadius - 1,  dotRadius - 5, dotRadius, paint)
    }

    /**
     * Alpha and colour filters are ignored; the dot is always drawn fully red.
     */
    override fun setAlpha(alpha: Int) {
        // This method is required
    }

    override fun setColorFilter(cf: ColorFilter?) {
        // This method is required

    }

    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }
}
