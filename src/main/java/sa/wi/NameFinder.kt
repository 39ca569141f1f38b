/*
 * Callable that finds the name TextView inside the wrapped view.
 */
package sa.wi

import android.view.View
import android.widget.TextView
import com.silarc.android.R

class NameFinder(private val view: View) : () -> TextView {
    override fun invoke(): TextView = view.findViewById(R.id.name)
}
