/*
 * Shows one peer's contact screen. When verification succeeds, it looks up the peer by the id the
 * view supplies. It then pushes that peer's color, avatar, name, id, fingerprints, compromise
 * flag, trust level and favorite-message count to the view. Call, video and chat actions use the
 * peer's conversation when there is one, and otherwise give the view the data hub profile. Hub
 * folders are fetched on a background thread and shown on the main thread. Methods that read
 * contact need onVerificationSucceeded, which onViewReady calls, to have run first.
 */
package sa.cydanix

import com.app.core.generated.Hub
import com.app.core.generated.VectorHubFolder
import com.t1.android.App
import com.t1.android.model.BaseModel
import javax.inject.Inject
import sa.selviro.ContactColor
import sa.lanbetec.HubConversation
import sa.lanbetec.PeerItem
import sa.belvitro.ChatManager
import sa.belvitro.PeerCache
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.hg.VerificationPresenterBase

open class ContactPresenter : VerificationPresenterBase<BaseModel, ContactView>(), ContactPresenterView {
	@Inject
    lateinit var contactProvider: PeerCache

	@Inject
    lateinit var chatProvider: ChatManager

    /**
     * This class assigns it only in onVerificationSucceeded. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contact: PeerItem

    companion object {
        /**
         * Runs on the background thread that loadHubFolders starts. The folder lookup happens
         * there, and the result is posted to the main thread because showFolders updates the view.
         */
        fun fetchHubFolders(hub: Hub, presenter: ContactPresenter) {
            val folders = App.getConfig().rootConfig.hubsManager.getFolders(hub)
            postToMainThread { applyFolders(presenter, folders) }
        }

        private fun applyFolders(presenter: ContactPresenter, folder: VectorHubFolder?) {
            // A null result from getFolders throws NullPointerException here, on the main thread.
            presenter.view.showFolders(folder!!)
        }

        private fun applyColor(presenter: ContactPresenter, color: ContactColor) {
            // Locks on the contact object, so setColor calls running on background threads apply
            // one at a time.
            synchronized(presenter.contact) { presenter.contact.setColor(color) }
        }
    }

    override fun reloadChat() {
        view.showChat(contact.listener)
    }

    override fun loadHubFolders() {
        // Does nothing when neither the contact's conversation nor a chat found by its user id has
        // a hub.
        val hub = hub ?: return
        runOnBackground { fetchHubFolders(hub, this) }
    }

    /**
     * Uses the hub of the contact's own conversation first. Otherwise it uses the hub of a chat
     * looked up by the contact's user id, and is null if neither has one.
     */
    val hub: Hub?
		get() {
            val chat = contact.listener
            val chatHub = chat?.hub
            if (chatHub != null) {
                return chatHub
            }
            val chat2 = chatProvider.findChatByUserId(contact.userId)
            return chat2?.hub
        }

    /**
     * Counts favorite messages by the conversation's local id, and is 0 when the contact has no
     * conversation.
     */
    val chatCount: Long
		get() {
            val listener = contact.listener
			return if (listener != null) {
				App.getDataHub().countFavoriteMessages(listener.localId)
			} else {
				0L
			}
        }

    override fun addContactValue(name: String) {
        contact.setDisplayName(name)
    }

    override val chat: HubConversation?
		get() = contact.listener

    override fun openHub() {
        val hub = hub ?: return
        view.showHub(hub)
    }

    override fun setColor(color: ContactColor) {
        runOnBackground { applyColor(this, color) }
    }

    override fun onVerificationSucceeded() {
        // The view's contact id is used as the name key for the peer lookup. A missing peer fails
        // with IllegalStateException with the message "contact".
        val nullable = contactProvider.getPeerByName(view.getContactId())
        checkNotNull(nullable) { "contact" }
        this.contact = nullable
        view.setColor(contact.color)
        view.showAvatar(contact.getAvatar(), contact)
        view.showName(contact.displayNameOrRemoteId)
        view.showAppId(contact.userId)
        view.showFingerprint(contact.fingerprints, contact.trustLevel)
        view.setCompromised(contact.isCompromised)
        view.showTrustLevel(getTrustLevel(contact.userId))
        view.showChatCount(chatCount)
    }

    /**
     * Without a conversation, the view gets the data hub profile and the contact instead of a
     * voice call. The video and chat actions below follow the same pattern.
     */
    override fun call() {
        val chat = contact.listener
        if (chat == null) {
            val profile = App.getDataHub()
            view.showProfileCall(profile, contact)
            return
        }
        view.startVoiceCall(chat)
    }

    override fun startVerification() {
        view.showChatCount(chatCount)
    }

    override fun onRemoteIdResolved() {
        view.showRemoteIdValue(contact.userId)
    }

    /**
     * Answers by asking the peer cache whether it has a peer named by the contact's user id.
     */
    override fun isCompromised(): Boolean {
        return contactProvider.hasPeerWithName(contact.userId)
    }

    override fun onEditNameClicked() {
        view.showPeer(contact)
    }

    override fun startVideoCall() {
        val chat = contact.listener
        if (chat == null) {
            val profile = App.getDataHub()
            view.showProfileAction(profile, contact)
            return
        }
        view.startCall(chat)
    }

    override fun startChat() {
        val chat = contact.listener
        if (chat == null) {
            val profile = App.getDataHub()
            view.showProfileDetails(profile, contact)
            return
        }
        view.openChat(chat)
    }

    /**
     * Populating the screen here sets contact as soon as the view is ready.
     */
    override fun onViewReady() {
        super.onViewReady()
        onVerificationSucceeded()
    }

    override fun onResumeVerification() {
        view.showRemoteId(contact.userId)
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }
}
