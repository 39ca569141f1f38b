/*
 * Shows the signed-in user's own profile on top of ContactProfileBase and turns its buttons and
 * view callbacks into presenter calls, navigation, sharing or text updates. onRestoreState wires
 * the share, send and delete buttons. Deleting takes two steps that share the DELETE_PROFILE tag.
 * onDeleteClick shows a tagged confirm dialog, and onAttachFragment binds that dialog's confirm
 * action, which shows a blocking spinner and then calls presenter.deleteProfile.
 */
package com.t1.android.view.activity.profile.profile

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.app.core.generated.TrustLevelConst
import com.silarc.android.R
import com.t1.android.App
import sa.qc.Profile
import sa.hg.ContactProfileBase
import app.dialogs.BiometricDialog
import app.dialogs.WaitSpinnerDialog
import messenger.events.SaveEvent
import sa.cytalor.ProfileActions
import sa.cytalor.ProfileView
import app.activity.Navigator
import shared.core.ShareIntentHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileActivity : ContactProfileBase<ProfileActions, Profile>(), ProfileView {

    override fun showPeer(peer: Profile) {
        Navigator.startProfileAvatar(this, null, null)
    }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun showLoggedOut() {
        App.getInstance().restart()
        Navigator.startSplash(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        // Share calls onRemoteIdResolved and send calls onResumeVerification on the presenter,
        // while delete only opens the confirm dialog.
        findViewById<View>(R.id.share_id).setOnClickListener { presenter.onRemoteIdResolved() }
        findViewById<View>(R.id.send_id).setOnClickListener { presenter.onResumeVerification() }
        findViewById<View>(R.id.delete_profile).setOnClickListener { onDeleteClick() }

        findViewById<View>(R.id.qr_code)!!.visibility = View.VISIBLE

        setTitle(R.string.your_profile_title)
    }

    private fun onDeleteClick() {
        BiometricDialog()
            .showConfirm(supportFragmentManager,
                R.string.delete_profile_title,
                R.string.action_delete,
                DELETE_PROFILE
            )
    }

    override fun showFingerprint(fingerprint: String?, trustLevel: TrustLevelConst?) {
        // A null or empty fingerprint is shown as "-": null or "" gives "-", while "AB12" is shown
        // as is.
        fingerprintView
            .text = if (TextUtils.isEmpty(fingerprint)) "-" else fingerprint.toString()
    }

    override fun showRemoteId(remoteId: String) {
        Navigator.startShareContact(this, remoteId)
    }

    override fun showRemoteIdValue(remoteId: String) {
        ShareIntentHandler.share(this, remoteId)
    }

    /**
     * Any attached fragment tagged DELETE_PROFILE is cast to BiometricDialog, so that tag must
     * only be used for that dialog type.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // The delete confirmation is bound here so it survives recreation of the dialog
        if((fragment.tag == null).not()
            && fragment.tag == DELETE_PROFILE) {
            (fragment as BiometricDialog)
                .setOnConfirmListener { _ ->
                    WaitSpinnerDialog().apply {
                        // The user cannot dismiss the spinner, and it is shown before
                        // deleteProfile is called, so it stays on screen while deletion runs.
                        isCancelable = false
                    }.showSpinner(supportFragmentManager)

                    presenter.deleteProfile()
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // send_id stays visible only while isCompromised() returns true, and this is checked again
        // on every resume.
        if (!presenter.isCompromised()) {
            findViewById<View>(R.id.send_id)?.visibility = View.GONE
        }
    }

    /**
     * EventBus delivers each SaveEvent on the main thread, where it becomes
     * presenter.onVerificationSucceeded().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateProfile(event: SaveEvent) {
        presenter.onVerificationSucceeded()
    }

    override fun onQrCodeOpen() {
        Navigator.startQrCode(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_profile

    companion object {
        /**
         * onDeleteClick and onAttachFragment share this fragment tag, and both must use the same
         * value for the confirm listener to be bound.
         */
        private const val DELETE_PROFILE = "DELETE_PROFILE"
    }
}
