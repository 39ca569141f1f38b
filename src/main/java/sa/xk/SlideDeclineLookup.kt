package sa.xk

import android.widget.ImageView
import com.silarc.android.R
import com.t1.android.view.widget.call.CallAnswerActionsView

/**
 * Throws when the main view holds no view with this id.
 */
class SlideDeclineLookup(val actionsView: CallAnswerActionsView) : () -> ImageView {
    override fun invoke(): ImageView {
        return CallAnswerActionsView.mainViewOf(actionsView).findViewById(R.id.slide_decline)
    }
}
