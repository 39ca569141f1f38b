/*
 * Declares the callbacks for user actions on a chat message: menu, retry, forward, reply, resend
 * and remove, plus opening links, text viewers and fragments. ChatAdapter passes one
 * implementation to each view holder it creates, and every implementer must override all ten
 * methods.
 */
package sa.brisator

import android.view.View
import com.t1.android.model.TextViewerModel
import sa.selnedor.TextFragmentInfo
import sa.lanbetec.MessageItem

interface MessageActionsListener {
    fun showMessageMenu(chatMessage: MessageItem, position: Int, anchor: View)

    fun onMessageRetry(chatMessage: MessageItem)

    fun onMessageForward(message: MessageItem)

    fun onActionsDismissed()

    fun openTextViewer(textViewerModel: TextViewerModel)

    fun onLinkClicked(link: String)

    fun onMessageReply(chatMessage: MessageItem)

    fun onMessageRemoved(position: Int, chatMessage: MessageItem)

    fun openFragment(fragment: TextFragmentInfo)

    fun onMessageResend(message: MessageItem)
}
