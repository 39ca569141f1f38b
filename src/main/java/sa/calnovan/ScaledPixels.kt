package sa.calnovan

import android.content.res.Resources
import android.util.TypedValue

/**
 * Scale-independent pixels to whole pixels, with the system display metrics (font scale included).
 */
fun sp(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), Resources.getSystem().displayMetrics).toInt()
