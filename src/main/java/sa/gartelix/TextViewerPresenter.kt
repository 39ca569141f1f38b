/*
 * Shows a single message or plain text in a viewer. bindModel copies the view's model into the
 * presenter's model. It then shows the message found by the chat and message remote ids, or falls
 * back to the raw text. A tapped fragment opens a known contact, closes the viewer when it names
 * the user themselves, or reports an unknown contact.
 */
package sa.gartelix

import android.text.SpannedString
import com.t1.android.App
import com.t1.android.model.TextViewerModel
import com.t1.android.utils.log.LLog
import javax.inject.Inject
import sa.selnedor.TextFragmentInfo
import sa.lanbetec.HubConversation
import sa.lanbetec.MessageItem
import app.activity.BasePresenter2
import sa.qc.Profile
import sa.belvitro.ChatManager
import sa.belvitro.PeerCache
import sa.miratra.stripAtSign

open class TextViewerPresenter : BasePresenter2<TextViewerModel, TextViewerView>(), TextViewerContract {
	@Inject
    lateinit var chatProvider: ChatManager

	@Inject
    lateinit var contactProvider: PeerCache

	/**
	 * Resolved on first access and kept, including a null result. The model ids must therefore be
	 * set by bindModel before message is first read.
	 */
	private val messageLazy: MessageItem? by lazy {
        val chat = chatProvider.findChatByRemoteId(model.chatRemoteId)
        val listCache = chat?.listCache
        listCache?.findByRemoteId(model.messageRemoteId)
    }

    /**
     * Throws NullPointerException when no chat has the model's chat remote id.
     */
    open fun getChatOrThrow(): HubConversation {
        val chat = chatProvider.findChatByRemoteId(model.chatRemoteId)
        return chat!!
    }

    fun findMessage(): MessageItem? {
        return messageLazy
    }

    override fun deleteMessage(isLocalDelete: Boolean) {
        // The second argument is the inverse of isLocalDelete. The list holds the cached message,
        // which may be null.
        getChatOrThrow().deleteMessagesAsync(listOf(this.message), !isLocalDelete)
    }

    override val message: MessageItem?
		get() = findMessage()

    open fun bindModel(textViewerModel: TextViewerModel) {
        this.model.text = textViewerModel.text
        this.model.title = textViewerModel.title
        this.model.chatRemoteId = textViewerModel.chatRemoteId
        this.model.messageRemoteId = textViewerModel.messageRemoteId

        val message = message
        if (message != null) {
            view.showMessage(message)
        } else {
            val text = SpannedString.valueOf(this.model.text)
            view.showText(text)
        }

        view.setTitle(this.model.title)
    }

    override val text: SpannedString?
		get() = SpannedString.valueOf(model.text)

    override fun openFragment(fragment: TextFragmentInfo) {
        // The id returned by stripAtSign is used as the peer name, compared with the user's own
        // remote id, and passed to showUnknownContact.
        val externalId = fragment.stripAtSign()
        val contact = contactProvider.getPeerByName(externalId)
        if (contact != null) {
            view.openContact(contact.userId)
        } else {
            val profile = App.getDataHub()
            if (profile.getSelfRemoteId() == externalId) {
                view.close()
            } else {
                view.showUnknownContact(externalId)
            }
        }
    }

    override fun loadRemoteMessage(remoteId: String) {
        // MessageCallback only logs errors; a success result is ignored.
        App.getDataHub().createPrivateHub(remoteId, MessageCallback())
    }

    override fun onViewReady() {
        super.onViewReady()
        bindModel(view.getModel())
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }
	class MessageCallback : Profile.PrivateHubCallback {
        override fun onError(msg: String) {
            LLog.e(msg)
        }

        override fun onSuccess(hubRemoteId: String) {
        }
    }


}
