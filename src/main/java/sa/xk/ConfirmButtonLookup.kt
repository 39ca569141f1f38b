package sa.xk

import android.widget.ImageButton
import com.silarc.android.R
import com.t1.android.view.widget.call.CallAnswerActionsView

/**
 * Throws when the main view holds no view with this id.
 */
class ConfirmButtonLookup(val actionsView: CallAnswerActionsView) : () -> ImageButton {
    override fun invoke(): ImageButton {
        return CallAnswerActionsView.mainViewOf(actionsView).findViewById(R.id.confirm)
    }
}
