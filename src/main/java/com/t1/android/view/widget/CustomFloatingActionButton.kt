package com.t1.android.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A floating action button whose fill is set from a color resource, as the call controls switch
 * it between their on and off looks.
 */
class CustomFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.floatingActionButtonStyle,
) : FloatingActionButton(context, attrs, defStyleAttr) {

    fun setColorNormalResId(colorResId: Int) {
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorResId))
    }
}
