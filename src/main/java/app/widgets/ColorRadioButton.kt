package app.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * One colour of a colour picker: a radio button whose circle is tinted with the colour it stands
 * for (the picker sets the tint and keeps the colour in the tag).
 */
open class ColorRadioButton @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : AppCompatRadioButton(requireNotNull(context), attrs)
