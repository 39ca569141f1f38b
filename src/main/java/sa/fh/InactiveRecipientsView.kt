/*
 * Receives the prepared inactive chat items to display.
 */
package sa.fh

import sa.fk.UnusedChatItem
import app.activity.PresenterView

interface InactiveRecipientsView : PresenterView {
  fun showRecipients(items: List<UnusedChatItem>)
}
