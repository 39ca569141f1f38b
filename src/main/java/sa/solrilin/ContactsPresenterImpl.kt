/*
 * Keeps the selected group as user ids in the model and reports outcomes to the view. Contact
 * creation and deletion go through profile callbacks, so their results reach the view
 * asynchronously.
 */
package sa.solrilin

import com.google.gson.Gson
import com.silarc.android.R
import com.t1.android.model.ContactsModel
import com.t1.android.model.QrCode
import com.t1.android.utils.log.LLog
import sa.zentarel.FilterContactPresenterImpl
import sa.lanbetec.PeerItem
import sa.qc.Profile
import shared.core.Toaster

open class ContactsPresenterImpl : FilterContactPresenterImpl<ContactsModel, ContactsView>(), ContactsPresenter {

    /**
     * Returns a new list, so callers can change it without affecting the model's group.
     */
    override fun getGroupUserIds(): ArrayList<String> = ArrayList(model.group)

    /**
     * A parse failure, or a null code or user id hitting the !! check, is caught and shows the
     * wrong-QR message; addContactById's result is ignored.
     */
    override fun handleQrCode(qrData: String) {
        try {
            val code = Gson().fromJson(qrData, QrCode::class.java)
            addContactById(code?.getUserID()!!)
        } catch (e: Exception) {
            LLog.e(e)
            view.showMessage(R.string.wrong_qr_code_message)
        }
    }

    override fun removeFromGroup(contact: PeerItem) {
        model.group.remove(contact.userId)
        // Reports no contacts once the last group member is removed.
        view.setHasContacts(!model.group.isEmpty())
    }

    override fun addToGroup(contact: PeerItem) {
        model.group.add(contact.userId)
        view.setHasContacts(true)
    }

    override fun deleteContact(contactLocalId: Int) {
        profile.deletePeerById(contactLocalId, object : Profile.PeerCallback {
            override fun onSuccess() {
                view.showMessage(R.string.delete_contact_success)
            }

            // Only the error path hides progress.
            override fun onError(msg: String?) {
                view.showMessage(R.string.error_delete_contact)
                view.hideProgress()
            }
        })
    }

    /**
     * true means the create request was sent, not that it succeeded; an id that is already a local
     * hub shows a toast and returns false without any request.
     */
    override fun addContactById(userId: String): Boolean {
        if (profile.isLocalHub(userId)) {
            Toaster.showPeerAlreadyExist(userId)
            return false
        }
        profile.createPrivateHub(userId, object: Profile.PrivateHubCallback {
            override fun onSuccess(hubRemoteId: String) {
                view.onContactAdded()
            }

            override fun onError(msg: String) {
                view.showMessage(R.string.error_add_contact)
            }
        })
        return true
    }
}
