/*
 * Returns the R.id.download ImageView under the wrapped view on each call, or null if it is
 * missing.
 */
package sa.evtaza

import android.view.View
import android.widget.ImageView
import com.silarc.android.R

class DownloadViewLookup(private val view: View) : Function0<ImageView?> {

    override fun invoke(): ImageView? = view.findViewById(R.id.download)

}
