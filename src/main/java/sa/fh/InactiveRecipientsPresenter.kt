/*
 * Loads chats that the manager reports as inactive for the stored duration on a background thread,
 * turns each into a display item, and hands the list to the view on the main thread. Deleting
 * chats reloads the list afterward.
 */
package sa.fh

import com.app.core.generated.InactiveRecipientsManager
import com.t1.android.model.BaseModel
import javax.inject.Inject
import sa.fk.UnusedChatItem
import sa.belvitro.ChatManager
import sa.qc.Profile
import app.activity.BasePresenter2
import sa.beldelix.DateUtils
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

class InactiveRecipientsPresenter : BasePresenter2<BaseModel, InactiveRecipientsView>(),
  InactiveRecipientsActions {

  @Inject lateinit var inactiveRecipientsManager: InactiveRecipientsManager

  @Inject lateinit var chatManager: ChatManager

  @Inject lateinit var profile: Profile
  /**
   * Starts at zero and is kept between calls, so a reload without an argument reuses the last
   * window.
   */
  var duration = 0L
  override fun injectDependencies() {
    appComponent.inject(this)
  }

  private fun loadInactiveRecipients() {
    // An entry whose local id matches no chat in the profile yields null and is dropped by
    // mapNotNull.
    val recipients = inactiveRecipientsManager.getInactiveRecipients(duration).mapNotNull {
      val currentChat = profile.hubs.getChatByLocalId(it.get_local_id())
      val item = currentChat?.let { chat ->
        // The color is only taken for private chats
        UnusedChatItem(chat.localId, chat.displayName, chat.lastMessage?.displayDate?.let { date ->
          DateUtils.formatTimeAgo(
              date
          )
        }, chat.avatar, chat, chat.takeIf { chat.isPrivate }?.ownerContact?.source?.color?.color)
      }
      item
    }
    postToMainThread {
      view.showRecipients(recipients)
    }
  }

  override fun removeRecipients(localIds: List<Int>) {
    // The list reloads with the stored duration whether deletion succeeds or fails.
    profile.deleteHubs(localIds, object : Profile.BatchCallback {
      override fun onError(msg: String) {
        getChatsOlderThen()
      }

      override fun onSuccess() {
        getChatsOlderThen()
      }
    })
  }

  override fun getChatsOlderThen(duration: Long?) {
    duration?.let {
      this.duration = duration
    }
    runOnBackground { loadInactiveRecipients() }
  }
}
