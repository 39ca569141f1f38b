/*
 * Callable that finds the cbItem CheckBox inside the wrapped view on each call.
 */
package sa.wi

import android.view.View
import android.widget.CheckBox
import com.silarc.android.R

class ItemCheckBoxFinder(private val view: View) : () -> CheckBox {
    override fun invoke(): CheckBox = view.findViewById(R.id.cbItem)
}
