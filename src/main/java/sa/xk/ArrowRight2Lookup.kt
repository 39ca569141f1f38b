package sa.xk

import android.widget.ImageView
import com.silarc.android.R
import com.t1.android.view.widget.call.CallAnswerActionsView

/**
 * Throws when the main view holds no view with this id.
 */
class ArrowRight2Lookup(val actionsView: CallAnswerActionsView) : () -> ImageView {
    override fun invoke(): ImageView {
        return CallAnswerActionsView.mainViewOf(actionsView).findViewById(R.id.image_arrow_right2)
    }
}
