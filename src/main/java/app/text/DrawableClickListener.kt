/*
 * Turns touches on a TextView's right-hand compound drawable into a click callback. It works by
 * checking where a finger lifts against the drawable's width.
 */
package app.text

import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.widget.TextView

abstract class DrawableClickListener(val textView: TextView) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Converts the touch to parent coordinates so it can be compared with v.right. For
            // example, with left 100, right 500, drawable width 48 and paddingEnd 16, the
            // threshold is 436, so a lift at local x 350 (450) counts as a click.
            val x = event.x.toInt() + v.left
            // Index 2 is the right-hand compound drawable
            val textBounds = textView.compoundDrawables[2].bounds
            if (x >= (v.right - textBounds.width() - v.paddingEnd)) {
                v.playSoundEffect(SoundEffectConstants.CLICK)
                onDrawableClick()
                // Returning true consumes the touch, so the view gets no normal click for it.
                return true
            }
        }
        return false
    }

    abstract fun onDrawableClick()

    companion object
}
