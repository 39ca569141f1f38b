/*
 * Shows another contact's profile, identified by the "remote_id" intent extra, on top of
 * ContactProfileBase. onRestoreState binds the share and send buttons to presenter calls and hides
 * the name editor and the shared media view. The call, video call and chat callbacks hand the
 * recipient's remoteId to the matching Profile action.
 */
package com.t1.android.view.activity.profile.recipient

import android.os.Bundle
import android.view.Menu
import android.view.View
import sa.qc.Profile
import sa.hg.ContactProfileBase
import sa.lanbetec.RecipientItem
import sa.quaretix.RecipientContract
import sa.quaretix.RecipientView2
import shared.core.ShareIntentHandler
import com.silarc.android.R
import app.activity.Navigator

class RecipientActivity : ContactProfileBase<RecipientContract, RecipientItem>(), RecipientView2 {
    /**
     * It is set in onRestoreState, and because it is lateinit, reading it earlier throws.
     */
    lateinit var vSharedMedia: View

    /**
     * Each of the three start callbacks passes recipient.remoteId, not this activity's own
     * remoteId property, to Profile.
     */
    override fun startSecureChat(profile: Profile, recipient: RecipientItem) {
        profile.openPrivateChat(this, recipient.remoteId)
    }

    override fun showPeer(peer: RecipientItem) {
        Navigator.startProfileAvatar(this, peer, null)
    }

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        vSharedMedia = findViewById(R.id.shared_media)

        findViewById<View>(R.id.share_id).setOnClickListener { onSharePressed() }
        findViewById<View>(R.id.send_id).setOnClickListener { onSendPressed() }

        nameEditView.visibility = View.GONE
        vSharedMedia.visibility = View.GONE
    }

    override fun startVideoCall(profile: Profile, recipient: RecipientItem) {
        profile.makeVideoCallByRemote(this, recipient.remoteId)
    }


    override fun showRemoteId(remoteId: String) {
        Navigator.startShareContact(this, remoteId)
    }

    /**
     * The launching intent must carry "remote_id" as a String, because the cast fails when the
     * extra is missing.
     */
    override val remoteId: String get() = getIntentExtra<String>("remote_id") as String

    override fun showRemoteIdValue(remoteId: String) {
        ShareIntentHandler.share(this, remoteId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.profile, menu)
        // Returning true makes the inflated profile menu visible.
        return true
    }

    override fun onResume() {
        super.onResume()
        // send_id is hidden unless isCompromised() reports true, and this is rechecked on each
        // resume.
        if (!presenter.isCompromised()) {
            findViewById<View>(R.id.send_id)?.visibility = View.GONE
        }
    }

    override fun startCall(profile: Profile, recipient: RecipientItem) {
        profile.makeCallByRemote(this, recipient.remoteId)
    }


    private fun onSendPressed() {
        presenter.onResumeVerification()
    }

    private fun onSharePressed() {
        presenter.onRemoteIdResolved()
    }

    override fun getLayoutId(): Int = R.layout.activity_contact_recipient
}
