package sa.xk

import android.view.View
import com.silarc.android.R
import com.t1.android.view.widget.call.CallAnswerActionsView

/**
 * Throws when the main view holds no view with this id.
 */
class RightArrowsContainerLookup(val actionsView: CallAnswerActionsView) : () -> View {
    override fun invoke(): View {
        return CallAnswerActionsView.mainViewOf(actionsView)
            .findViewById(R.id.right_arrows_container)
    }
}
