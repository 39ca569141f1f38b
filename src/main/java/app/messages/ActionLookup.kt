/*
 * Returns the view's action image child, searched again on every invocation.
 */
package app.messages

import android.view.View
import android.widget.ImageView
import com.silarc.android.R

class ActionLookup(private val view: View) : Function0<ImageView> {
    override fun invoke(): ImageView {
        return view.findViewById(R.id.action)
    }
}
