/*
 * A horizontal radio group with one button per ContactColor, tinted in that colour and tagged with
 * it. It reports the chosen colour, or null when nothing is checked, to an optional listener.
 * setColors rebuilds all buttons from scratch with fresh ids.
 */
package com.t1.android.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import com.silarc.android.R
import sa.selviro.ContactColor
import sa.zalrefen.UncheckableRadioButton
import sa.miratra.getThemeColor

class ColorFilterView(context: Context, attrs: AttributeSet?) :
        RadioGroup(context, attrs) {

    init {
        orientation = HORIZONTAL
        setBackgroundColor(getThemeColor(context, R.attr.bgBase))
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.padding_default)
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        // Id -1 is RadioGroup's value for a cleared selection; a checked child whose tag is not a
        // ContactColor is also reported as null.
        setOnCheckedChangeListener { _: RadioGroup, id: Int ->
            if (id == -1) {
                colorSelectedListener?.invoke(null)
            } else {
                val colorTag = findViewById<RadioButton>(id)?.tag
                colorSelectedListener?.invoke(if (colorTag is ContactColor) {
                    colorTag
                } else null)
            }
        }
    }

    /**
     * This is set to null after the init block runs, which does no harm because the lambda above
     * reads it only when a check change fires.
     */
    private var colorSelectedListener: ((ContactColor?) -> Unit)? = null

    fun hasRadioButtons(): Boolean {
        for (i in 0 until childCount) {
            if (getChildAt(i) is RadioButton) {
                return true
            }
        }
        return false
    }

    fun setColors(colors: List<ContactColor>) {
        removeAllViews()
        colors.forEach {
            val button = UncheckableRadioButton(context).apply {
                tag = it
                buttonTintList = ColorStateList.valueOf(it.getColorValue())
                id = generateViewId()
            }
            addView(button)
        }
    }

    fun setOnColorsSelectedListener(onColorsSelectedListener: ((ContactColor?) -> Unit)) {
        this.colorSelectedListener = onColorsSelectedListener
    }
}
