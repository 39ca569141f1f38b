/*
 * A button that shows its end icon and selected color only while it is selected. Every change to
 * selection, icons or colors goes through refresh. refresh sets the icons first and then tints the
 * text and icons, because the tint applies only to the drawables set at that moment.
 */
package com.t1.android.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import sa.miratra.getThemeColor

class ToggleButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatButton(context, attrs, defStyleAttr) {

    private var selectedEndIcon = 0
    private var startIcon = 0

    fun setIcons(endIcon: Int, startIcon: Int = 0) {
        selectedEndIcon = endIcon
        this.startIcon = startIcon
        refresh()
    }

    /**
     * These are theme attribute ids, not colors; getThemeColor resolves them against the context.
     */
    private var selectedColor = android.R.attr.textColorPrimary
    private var unselectedColor = android.R.attr.textColorPrimary

    /**
     * Must stay below the fields above, because initializers run in order and refresh reads all of
     * them.
     */
    init {
        refresh()
    }

    fun setColors(colorSelected: Int, colorUnselected: Int) {
        selectedColor = colorSelected
        unselectedColor = colorUnselected
        updateColors()
    }

    fun updateIcons() {
        val endIcon = if (isSelected) selectedEndIcon else 0
        setCompoundDrawablesRelativeWithIntrinsicBounds(startIcon, 0, endIcon, 0)
    }

    fun updateColors() {
        val colorAttr = if (isSelected) selectedColor else unselectedColor
        val color = getThemeColor(context, colorAttr)
        setTextColor(color)
        // mutate gives this button its own drawable state, so the tint does not spread to other
        // views that share the same icon.
        compoundDrawablesRelative.forEach { drawable -> drawable?.mutate()?.setTint(color) }
        val drawables = compoundDrawablesRelative
        setCompoundDrawablesRelative(
            drawables[0],
            drawables[1],
            drawables[2],
            drawables[3] // Start, Top, End, Bottom
        )
    }

    fun refresh() {
        updateIcons()
        updateColors()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        refresh()
    }
}
