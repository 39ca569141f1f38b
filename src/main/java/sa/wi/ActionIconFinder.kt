package sa.wi

import android.view.View
import android.widget.ImageView
import com.silarc.android.R

class ActionIconFinder(private val view: View) : () -> ImageView {
    /**
     * Looks up R.id.action on every call and fails if it is absent.
     */
    override fun invoke(): ImageView = view.findViewById(R.id.action)
}
