/*
 * Fills a recipient profile screen from the recipient cache and passes call, video call and chat
 * actions to the view. When the view is ready it runs the verification-success path at once. That
 * path looks up the recipient by the view's remote id and stores it in the recipient field. Every
 * other action reads that field, so none of them may run before that lookup has happened.
 */
package sa.quaretix

import com.t1.android.App
import com.t1.android.model.BaseModel
import javax.inject.Inject
import sa.hg.VerificationPresenterBase
import sa.lanbetec.RecipientItem
import sa.belvitro.PeerCache
import sa.belvitro.RecipientCache

internal open class RecipientPresenter : VerificationPresenterBase<BaseModel, RecipientView2>(), RecipientContract {
    // CONTACT
    @Inject
    internal lateinit var recipientProvider: RecipientCache
    @Inject
    internal lateinit var contactProvider: PeerCache
    lateinit var recipient: RecipientItem

    override fun onViewReady() {
        super.onViewReady()
        // The success path runs without waiting for any verification result, so recipient is set
        // as soon as the view is ready.
        onVerificationSucceeded()
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun onVerificationSucceeded() {
        recipient = recipientProvider.getByAddress(view.remoteId)

        view.showAvatar(recipient.avatar, recipient)
        view.showName(recipient.displayName)
        view.showAppId(recipient.remoteId)
        view.showFingerprint(null, null)
        view.showTrustLevel(getTrustLevel(recipient.remoteId))
        view.setCompromised(recipient.isCompromised)
    }

    override fun call() {
        view.startCall(App.getDataHub(), recipient)
    }

    override fun startVideoCall() {
        view.startVideoCall(App.getDataHub(), recipient)
    }

    override fun startChat() {
        view.startSecureChat(App.getDataHub(), recipient)
    }

    override fun isCompromised(): Boolean {
        // Answers from the peer cache, by looking for a peer named with the recipient's remote id,
        // rather than from the stored recipient's own compromised flag.
        return contactProvider.hasPeerWithName(recipient.remoteId)
    }

    override fun onEditNameClicked() {
        view.showPeer(recipient)
    }

    override fun onResumeVerification() {
        view.showRemoteId(recipient.remoteId)
    }

    override fun onRemoteIdResolved() {
        view.showRemoteIdValue(recipient.remoteId)
    }
}
