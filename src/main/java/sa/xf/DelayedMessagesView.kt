/*
 * View contract for showing all delayed messages, or search results together with their query.
 */
package sa.xf

import sa.lanbetec.MessageItem
import app.activity.PresenterView

interface DelayedMessagesView : PresenterView {

    fun showMessages(messages: List<MessageItem>)

    fun showSearchResults(result: List<MessageItem>?, request: String?)

}
