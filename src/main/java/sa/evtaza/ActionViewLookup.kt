/*
 * Returns the R.id.action ImageView under the wrapped view on each call, or null.
 */
package sa.evtaza

import android.view.View
import android.widget.ImageView
import com.silarc.android.R

class ActionViewLookup(private val view: View) : Function0<ImageView?> {

    override fun invoke(): ImageView? = view.findViewById(R.id.action)

}
