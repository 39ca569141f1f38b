/*
 * Returns the R.id.fileSize TextView under the wrapped view on each call, or null.
 */
package sa.evtaza

import android.view.View
import android.widget.TextView
import com.silarc.android.R

class FileSizeViewLookup(private val view: View) : Function0<TextView?> {

    override fun invoke(): TextView? = view.findViewById(R.id.fileSize)

}
