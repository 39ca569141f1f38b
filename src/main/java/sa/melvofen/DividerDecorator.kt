/*
 * Keeps a single divider view in each message row and reuses it across binds. The divider's height
 * depends on whether the message can be selected, and it sits below a date line when one exists.
 * The row's selector is then placed below the divider, so in the chain this runs after the date
 * line step.
 */
package sa.melvofen

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.silarc.android.R

import sa.lanbetec.MessageItem

class DividerDecorator : Decorator {

    companion object {
        /**
         * Generated once per process and shared by all rows, so findViewById locates the divider
         * in any recycled row.
         */
        private val DIVIDER_VIEW_ID = View.generateViewId()

        fun getDividerId() : Int {
            return DIVIDER_VIEW_ID
        }
    }


    @SuppressLint("NewApi")
    override fun decorate(root: ViewGroup, message: MessageItem, adapterPosition: Int) {
        var dividerView: View? = root.findViewById(getDividerId())

        // Add View
        if (dividerView == null) {
            dividerView = View(root.context)
            dividerView.id = getDividerId()
            root.addView(dividerView)
        }

        // Adapt size
        val sizeResourceID = if (message.canBeSelected()) R.dimen.message_divider_second_height else R.dimen.message_divider_height
        // The cast holds only when root supplies RelativeLayout params through addView.
        val layoutParams = dividerView!!.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = root.context.resources.getDimensionPixelSize(sizeResourceID)

        // Adapt position
        val dateLineView = root.findViewById<View>(R.id.date_line)
        if (dateLineView == null)
            // Without a date line, any BELOW rule left from an earlier bind is dropped and the
            // divider moves to the top.
            layoutParams.removeRule(RelativeLayout.BELOW)
        else
            layoutParams.addRule(RelativeLayout.BELOW, dateLineView.id)

        // Adapt message position
        val selector = root.findViewById<ViewGroup>(R.id.selector)
        val messageLayoutParams = selector.layoutParams as RelativeLayout.LayoutParams
        // Replaces the BELOW rule that the date line step set on the selector, since a rule verb
        // holds a single anchor.
        messageLayoutParams.addRule(RelativeLayout.BELOW, getDividerId())
    }
}
