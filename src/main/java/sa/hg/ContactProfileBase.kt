/*
 * Shared activity for contact profile screens: it binds the name, avatar, app id, fingerprint and
 * compromised views and forwards taps, menu actions and returned activity results to a
 * VerificationPresenter. The presenter pushes data back through the ContactProfileView methods,
 * while showRemoteId, showRemoteIdValue and showPeer are left to subclasses. The fingerprint, its
 * title, the QR code and the compromised marker are shown only when both
 * AppConfig.isLoggingEnabled and AppConfig.isCoreEnabled are false. QR scans and the name editor
 * come back through onActivityResult.
 */
package sa.hg

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.core.generated.QRVerificationOperationResult
import com.app.core.generated.TrustLevelConst
import com.silarc.android.R
import app.activity.BaseActivity
import app.activity.Navigator
import sa.welvalia.AvatarSource
import sa.beldelix.AppConfig
import sa.miratra.createLazy
import sa.miratra.setAvatarImage
import shared.core.Toaster

/**
 * PR is the presenter that taps and results go to; A is the peer type passed to showPeer.
 */
abstract class ContactProfileBase<PR : VerificationPresenter, A : Any> : BaseActivity<PR>(), ContactProfileView<A> {

    protected val fingerprintView: TextView by createLazy { findViewById<TextView>(R.id.fingerprint) }
    protected val nameEditView: View by createLazy { findViewById<View>(R.id.edit_name) }
    private val avatarView: ImageView by createLazy { findViewById<ImageView>(R.id.avatar) }
    private val nameView: TextView by createLazy { findViewById<TextView>(R.id.name) }
    protected val appIdView: TextView by createLazy { findViewById<TextView>(R.id.app_id) }
    protected val compromisedView: View? by createLazy { findViewById<View>(R.id.is_compromised) }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // A tap on the avatar goes to the presenter's onEditNameClicked, while the edit-name view
        // opens the name editor directly.
        avatarView.setOnClickListener { requirePresenter().onEditNameClicked() }
        nameEditView.setOnClickListener { copyName() }
        // This visibility is only a starting value: setCompromised sets the same view later, and
        // whichever runs last decides.
        compromisedView?.visibility = if (!AppConfig.isLoggingEnabled && !AppConfig.isCoreEnabled) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tvFingerprintTitle).visibility = if (!AppConfig.isLoggingEnabled && !AppConfig.isCoreEnabled) View.VISIBLE else View.GONE
        fingerprintView.visibility = if (!AppConfig.isLoggingEnabled && !AppConfig.isCoreEnabled) View.VISIBLE else View.GONE
        findViewById<View>(R.id.qr_code).apply {
            visibility = if (!AppConfig.isLoggingEnabled && !AppConfig.isCoreEnabled) View.VISIBLE else View.GONE
            setOnClickListener {
                onQrCodeOpen()
            }
        }
        findViewById<View>(R.id.qr_code_icon).setOnClickListener { onQrCodeOpen() }
        // The safe call lets layouts without a shared_media view skip this button.
        findViewById<View>(R.id.shared_media)?.setOnClickListener { shareProfile() }
        setTitle(R.string.profile_title)
    }

    protected open fun onQrCodeOpen() {
        // Passes whatever text appIdView shows at the moment of the tap.
        Navigator.startQrScanVerify(this, appIdView.text.toString())
    }

    private fun copyName() {
        Navigator.instance.startEnterHubName(this, nameView.text.toString())
    }

    private fun shareProfile() {
        // The id is the launching intent's remote_id extra and may be null if it was not supplied.
        Navigator.startGalleryForRemoteId(this, intent.getStringExtra("remote_id"))
    }

    override fun showFingerprint(fingerprint: String?, trustLevel: TrustLevelConst?) {
        // When either flag is on, the field is cleared instead, matching the hidden views.
        val fingerprintText = if (!AppConfig.isLoggingEnabled && !AppConfig.isCoreEnabled) {
            // Trust levels not listed here, and null, show the unverified label.
            val verificationResId = when (trustLevel) {
                TrustLevelConst.TrustedByMigrationFromV0 -> R.string.trusted_by_basic_trust
                TrustLevelConst.TrustedByQRv0 -> R.string.trusted_by_qr_code_v0
                TrustLevelConst.TrustedByVoice -> R.string.trusted_by_voice
                TrustLevelConst.TrustedByQRv1 -> R.string.trusted_by_qr_code_v1
                else -> R.string.unverified
            }

            val verificationString = getString(verificationResId)
            // With fingerprint "AB12" and TrustedByVoice the text is AB12, a line break, then the
            // voice label in brackets; with no fingerprint only the bracketed label remains.
            if (fingerprint.isNullOrEmpty()) {
                "($verificationString)"
            } else {
                "$fingerprint\n($verificationString)"
            }
        } else {
            ""
        }

        fingerprintView.text = fingerprintText
    }

    override fun showName(name: String) {
        nameView.text = name
    }

    override fun showAvatar(avatar: Bitmap?, provider: AvatarSource) {
        avatarView.setAvatarImage(avatar, provider)
    }

    override fun setCompromised(isCompromised: Boolean) {
        compromisedView?.visibility = if (isCompromised) View.VISIBLE else View.GONE
    }

    override fun showAppId(id: String) {
        appIdView.text = id
    }

    override fun onVerificationSuccess() {
        Toaster.showToast(R.string.contact_success_verified)
    }

    override fun showVerificationError(qrVerificationOperationResult: QRVerificationOperationResult) {
        when (qrVerificationOperationResult) {
            QRVerificationOperationResult.SessionIdNotEqualOrNotFound -> Toaster.showToast(R.string.error_contact_verified_session_problem)
            QRVerificationOperationResult.PrivateHubNotFound -> Toaster.showToast(R.string.error_contact_verified_hub_missing)
            else -> Toaster.showToast(R.string.error_contact_verified)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored, as are unknown request codes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // results of the QR code scanners
                10044, 10048 -> {
                    val qrData = data.getStringExtra("QR_RESULT")
                    // The scanned string is passed on even when null.
                    requirePresenter().verifyQrCode(qrData)
                }
                // result of the name editor
                10034 -> {
                    val value = data.getStringExtra("VALUE")
                    if (value != null) {
                        // The name is stored and shown at once, without waiting for the presenter;
                        // a null value changes nothing.
                        requirePresenter().addContactValue(value)
                        showName(value)
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true; anything else goes to the base class, and home acts like the
        // back button.
        return when (item.itemId) {
            R.id.action_call -> {
                requirePresenter().call()
                true
            }
            R.id.action_chat -> {
                requirePresenter().startChat()
                true
            }
            R.id.action_video_call -> {
                requirePresenter().startVideoCall()
                true
            }
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
