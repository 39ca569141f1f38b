/*
 * Implements MessageActionsListener with an empty body for every callback. Code that must supply a
 * listener can use it when taps on messages should do nothing.
 */
package sa.brisator

import android.view.View
import com.t1.android.model.TextViewerModel
import sa.selnedor.TextFragmentInfo
import sa.lanbetec.MessageItem

/**
 * The interface has no default bodies, so any method added to MessageActionsListener needs a
 * matching empty override here.
 */
class EmptyMessageActionsListener : MessageActionsListener {
    override fun showMessageMenu(chatMessage: MessageItem, position: Int, anchor: View) {
        // Stub implementation
    }

    override fun onMessageRetry(chatMessage: MessageItem) {
        // Stub implementation
    }

    override fun onMessageForward(message: MessageItem) {
        // Stub implementation
    }

    override fun onActionsDismissed() {
        // Stub implementation
    }

    override fun openTextViewer(textViewerModel: TextViewerModel) {
        // Stub implementation
    }

    override fun onLinkClicked(link: String) {
        // Stub implementation
    }

    override fun onMessageReply(chatMessage: MessageItem) {
        // Stub implementation
    }

    override fun onMessageRemoved(position: Int, chatMessage: MessageItem) {
        // Stub implementation
    }

    override fun openFragment(fragment: TextFragmentInfo) {
        // Stub implementation
    }

    override fun onMessageResend(message: MessageItem) {
        // Stub implementation
    }
}
