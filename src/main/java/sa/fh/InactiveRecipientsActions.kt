/*
 * Contract for a presenter that lists inactive chats and deletes selected ones.
 */
package sa.fh

import app.activity.BasePresenter

interface InactiveRecipientsActions : BasePresenter {
  fun removeRecipients(localIds: List<Int>)
  fun getChatsOlderThen(
    duration: Long? = null
  )
}
