/*
 * Builds a menu title from a string resource, optionally styles its whole length, and adds it with
 * group 0, id 0 and order 10; a null menu is skipped.
 */
package sa.dalravik

import android.text.Editable
import android.text.SpannableStringBuilder
import android.view.Menu
import sa.miratra.getAppString

@Suppress("MagicNumber")
fun Menu?.addMenuItem(title: Int, action: ((Editable, Int, Int) -> Unit)) {
    addFormattedItem(title, action)
}

@Suppress("MagicNumber")
fun Menu?.addFormattedItem(
    title: Int,
    applyEdit: ((Editable, Int, Int) -> Unit)? = null
) {
    val charSequence = SpannableStringBuilder(getAppString(title))
    applyEdit?.invoke(charSequence, 0, charSequence.length)
    this?.add(0, 0, 10, charSequence)
}
