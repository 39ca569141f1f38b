/*
 * Shows an error toast when adding a contact fails and does nothing when it succeeds.
 */
package app.messages

import com.silarc.android.R
import sa.qc.Profile as DataHub
import shared.core.Toaster

class AddContactCallback : DataHub.PrivateHubCallback {
    override fun onSuccess(hubRemoteId: String) {
    }

    override fun onError(msg: String) {
        Toaster.showToast(R.string.error_add_contact)
    }
}
