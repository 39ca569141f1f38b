/*
 * Callable that finds the fileSize TextView inside the wrapped view on each call.
 */
package sa.wi

import android.view.View
import android.widget.TextView
import com.silarc.android.R

class FileSizeFinder(private val view: View) : () -> TextView {
    override fun invoke(): TextView = view.findViewById(R.id.fileSize)
}
