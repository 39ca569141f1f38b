/*
 * View contract that receives the list of pinned messages to display.
 */
package sa.dorvatra

import com.app.core.generated.Message
import app.activity.PresenterView

interface PinnedMessagesView : PresenterView {
    fun showMessages(messages: List<Message>)
}
