package com.t1.android.view.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The number wheel of the app's picker dialogs (hours, periods, dates).
 */
open class NumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : android.widget.NumberPicker(context, attrs, defStyleAttr)
