/*
 * Finds the view's download image child by id each time it is invoked.
 */
package app.messages

import android.view.View
import android.widget.ImageView
import com.silarc.android.R

class DownloadLookup(private val view: View) : Function0<ImageView> {
    override fun invoke(): ImageView {
        return view.findViewById(R.id.download)
    }
}
