/*
 * Inflates the call answer actions layout into the given view and returns that view, since
 * View.inflate with a non-null root attaches to it.
 */
package sa.xk

import android.view.View
import com.silarc.android.R
import com.t1.android.view.widget.call.CallAnswerActionsView

class ActionsInflater(val actionsView: CallAnswerActionsView) : () -> View {
    override fun invoke(): View {
        return View.inflate(
            actionsView.getContext(), R.layout.view_call_answer_actions, actionsView
        )
    }
}
