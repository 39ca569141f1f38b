/*
 * Finds the view's file size text child by id on every invocation.
 */
package app.messages

import android.view.View
import android.widget.TextView
import com.silarc.android.R

class FileSizeLookup(private val view: View) : Function0<TextView> {
    override fun invoke(): TextView {
        return view.findViewById(R.id.file_size)
    }
}
