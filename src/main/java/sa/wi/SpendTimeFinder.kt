/*
 * Callable that finds the spend_time TextView inside the wrapped view on each call.
 */
package sa.wi

import android.view.View
import android.widget.TextView
import com.silarc.android.R

class SpendTimeFinder(private val view: View) : () -> TextView {
    override fun invoke(): TextView = view.findViewById(R.id.spend_time)
}
