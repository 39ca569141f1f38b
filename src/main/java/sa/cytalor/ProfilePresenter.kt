/*
 * Presents a Profile to a ProfileView and handles deleting it. When the view is ready it fills the
 * avatar, name, remote id and fingerprint from the injected profile, the same way it does after a
 * successful verification. Deleting asks the core API to remove the profile data. Once that call
 * completes, logoutListener clears local state, stops the secure service and shows the logged-out
 * screen.
 */
package sa.cytalor

import com.app.core.generated.IFuture
import com.t1.android.App
import com.t1.android.model.BaseModel
import javax.inject.Inject
import sa.qc.Profile
import sa.wc.UiFutureSlot
import sa.hg.VerificationPresenterBase

open class ProfilePresenter : VerificationPresenterBase<BaseModel, ProfileView>(), ProfileActions {

    @Inject
    lateinit var profile: Profile

    override fun injectDependencies() {
        appComponent.inject(this)
    }


    /**
     * Runs when the delete call completes, in this order: the state store is cleared and the
     * service stopped before the view is told, so the logged-out screen never shows while old
     * state is still held.
     */
    private val logoutListener = object : UiFutureSlot<IFuture>() {
        override fun uiHandle() {
            App.getStateStore().clear()
            App.instance.stopSecureService()
            view.showLoggedOut()
        }
    }

    override fun addContactValue(name: String) {
        profile.setName(name)
    }

    override fun onVerificationSucceeded() {
        view.showAvatar(profile.getAvatarThumbnail(), profile)
        view.showName(profile.displayName)
        view.showAppId(profile.selfRemoteId)
        view.showFingerprint(profile.signPk, profile.getTrustLevel(profile.selfRemoteId))
    }

    override fun onRemoteIdResolved() {
        view.showRemoteIdValue(profile.selfRemoteId)
    }

    override fun isCompromised(): Boolean {
        // True when the peer list holds a peer whose name equals this profile's own remote id.
        return profile.peers.hasPeerWithName(profile.selfRemoteId)
    }

    override fun onEditNameClicked() {
        view.showPeer(profile)
    }

    override fun onViewReady() {
        super.onViewReady()
        // Reuses the success rendering so the view is filled on first show, not only after a
        // verification.
        onVerificationSucceeded()
    }

    override fun onResumeVerification() {
        view.showRemoteId(profile.selfRemoteId)
    }

    override fun deleteProfile() {
        App.getConfig().coreApi
            .deleteProfileData()
            .bind_on_complete_slot(logoutListener)
    }
}
