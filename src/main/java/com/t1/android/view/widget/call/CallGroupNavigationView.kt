/*
 * Draws a page indicator with previous and next controls for moving through a group call's views.
 * bind replaces the whole inflated navigation item, hides the view when there is at most one page,
 * and wires both arrows and both side areas to the listener. refreshDots then rebuilds one dot per
 * page after a post, marking the current position.
 */
package com.t1.android.view.widget.call

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.silarc.android.R

class CallGroupNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Read on every click, so it can be assigned before or after bind.
     */
    var onNavigationClickListener: OnNavigationClickListener? = null
    var item: View? = null

    fun bind(position: Int, size: Int) {
        // Clears the item from the previous bind so repeated binds do not stack navigation
        // layouts.
        removeAllViews()
        // A size of 0 or 1 hides the navigation, but the item and dots are still built.
        visibility = if (size <= 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        item = inflater.inflate(R.layout.video_call_group_navigation, this, false).apply {
            findViewById<ImageView?>(R.id.ivLeft)?.setOnClickListener { onNavigationClickListener?.onPrevious() }
            findViewById<ImageView?>(R.id.ivRight)?.setOnClickListener { onNavigationClickListener?.onNext() }
            findViewById<View?>(R.id.viewLeft)?.setOnClickListener { onNavigationClickListener?.onPrevious() }
            findViewById<View?>(R.id.viewRight)?.setOnClickListener { onNavigationClickListener?.onNext() }
            addView(this)
        }
        refreshDots(position, size)
    }

    fun refreshDots(position: Int, size: Int) {
        // Runs later on the view's message queue. It reads item at that time, so the dots go into
        // whichever item is current when the task runs.
        post {
            item?.findViewById<LinearLayout?>(R.id.llDotWrapper)?.let { dotWrapper ->
                dotWrapper.removeAllViews()
                // One dot per page. A position outside 0 until size leaves every dot unselected,
                // for example position 3 with size 3.
                for (i in 0 until size) {
                    val dot = ImageView(context)
                    if (i == position) {
                        dot.setImageResource(R.drawable.ic_navigation_dot_selected)
                    } else {
                        dot.setImageResource(R.drawable.ic_navigation_dot)
                    }
                    dot.imageTintList
                    // Each dot is a dp8 square with a dp4 gap after it. The dimensions are
                    // truncated to whole pixels.
                    val layoutParams = LinearLayout.LayoutParams(context.resources.getDimension(R.dimen.dp8).toInt(), context.resources.getDimension(R.dimen.dp8).toInt())
                    layoutParams.marginEnd = context.resources.getDimension(R.dimen.dp4).toInt()
                    layoutParams.gravity = Gravity.CENTER
                    dotWrapper.addView(dot, layoutParams)
                }
            }
        }
    }

    interface OnNavigationClickListener {
        fun onPrevious()
        fun onNext()
    }
}
