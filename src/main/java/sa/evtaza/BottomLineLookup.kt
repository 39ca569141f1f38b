/*
 * Returns the R.id.bottomLine child of the wrapped view on each call, or null.
 */
package sa.evtaza

import android.view.View
import com.silarc.android.R

class BottomLineLookup(private val view: View) : Function0<View?> {

    override fun invoke(): View? = view.findViewById(R.id.bottomLine)

}
