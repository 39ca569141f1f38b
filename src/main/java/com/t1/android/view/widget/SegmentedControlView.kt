/*
 * Shows a horizontal row of equal-width buttons that work as a single-choice selector. setSegments
 * builds one button per label and styles it from selectedIndex. selectSegment restyles the buttons
 * that already exist. A click calls selectSegment and then the listener set with
 * setOnSegmentSelected. The selected button is raised by the elevation dimension and uses the
 * primary text color, while the others sit flat in the other color.
 */
package com.t1.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.silarc.android.R

class SegmentedControlView : LinearLayout {
    private var segmentListener: ((Int) -> Unit)? = null
    /**
     * Setting this directly does not restyle the buttons, but selectSegment does. An index outside
     * the current segments leaves no button selected.
     */
    var selectedIndex: Int = 0

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context) : super(context) {
        init()
    }

    private fun init() {
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.background_segmented_control)
        // Placeholder labels, so the view shows something before callers supply real ones.
        setSegments(listOf("Title1", "Title2", "Title3"))
    }

    fun setSegments(items: List<String>) {
        removeAllViews()
        val padding = resources.getDimensionPixelSize(R.dimen.segmented_control_stroke_margin)
        val elevation = resources.getDimension(R.dimen.segmented_control_elevation)
        items.forEachIndexed { index, item ->
            val button = Button(context)
            // Zero width with weight 1 splits the row evenly, so three segments each get a third.
            val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f)
            params.setMargins(padding, padding, padding, padding)
            button.layoutParams = params
            button.setBackgroundResource(R.drawable.segment_control_selector)
            button.text = item
            button.isAllCaps = false
            // Removing the state animator keeps state-driven elevation from overriding the
            // elevation set here by hand.
            button.stateListAnimator = null
            val isSelected = index == selectedIndex
            button.isSelected = isSelected
            button.elevation = if (isSelected) elevation else 0.0f
            button.setTextColor(colorForState(isSelected))
            button.setOnClickListener {
                selectSegment(index)
                segmentListener?.invoke(index)
            }
            addView(button)
        }
    }

    fun selectSegment(newIndex: Int) {
        selectedIndex = newIndex
        val elevation = resources.getDimension(R.dimen.segmented_control_elevation)
        for (index in 0 until childCount) {
            // The cast holds because setSegments is the only code here that adds children.
            val button = getChildAt(index) as Button
            val isSelected = index == selectedIndex
            button.isSelected = isSelected
            button.elevation = if (isSelected) elevation else 0.0f
            button.setTextColor(colorForState(isSelected))
        }
    }

    fun colorForState(selected: Boolean): Int {
        val id = if (selected) R.color.textColorPrimary else R.color.colorEmperor
        return ContextCompat.getColor(context, id)
    }

    fun setOnSegmentSelected(onSegmentSelected: (Int) -> Unit) {
        segmentListener = onSegmentSelected
    }
}
