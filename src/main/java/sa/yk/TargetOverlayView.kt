/*
 * Fills the view with a translucent color but leaves a rounded hole over a target view.
 * setTargetView stores the target and schedules a redraw. Each onDraw measures the target's
 * visible rectangle, shifts it into this view's coordinates and clips it out before filling.
 * Without a target, the whole view is filled.
 */
package sa.yk

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.silarc.android.R
import androidx.core.content.ContextCompat

class TargetOverlayView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val targetBounds = RectF()
    private val cornerRadius: Float = context.resources.getDimension(R.dimen.button_corner_radius_regular)
    private val overlayColor: Int = ContextCompat.getColor(context, R.color.colorComet_75)
    private val cutoutPath = Path()
    private val targetLocation = IntArray(2)

    private var targetView: View? = null

    fun setTargetView(view: View) {
        targetView = view
        // postInvalidate can be called off the UI thread. The target is measured only when
        // drawing, not here.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) { super.onDraw(canvas)
        targetView?.let { target ->
            target.getGlobalVisibleRect(scratchRect)
            getLocationInWindow(targetLocation)

            targetBounds.set(scratchRect)
            // For example, a target visible at (100,400)-(300,480) globally, with this view at
            // (0,80) in the window, gives bounds of (100,320)-(300,400).
            targetBounds.offset(-targetLocation[0].toFloat(), -targetLocation[1].toFloat())

            cutoutPath.reset()
            cutoutPath.addRoundRect(targetBounds, cornerRadius, cornerRadius, Path.Direction.CW)

            // Fill everything except the rounded area around the target
            val saveCount = canvas.save()
            // The finally block restores the clip even if drawing throws, so the cutout never
            // limits later drawing on this canvas. clipOutPath needs API 26.
            try {
                canvas.clipOutPath(cutoutPath)
                canvas.drawColor(overlayColor)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        } ?: canvas.drawColor(overlayColor)
    }

    companion object {
        /**
         * The companion holds one rectangle shared by all instances. It is overwritten at the
         * start of each use and read right away.
         */
        private val scratchRect = Rect()
    }
}
