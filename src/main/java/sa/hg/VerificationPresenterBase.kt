/*
 * Holds the trust checks shared by contact profile presenters, calling the native trust manager
 * and reporting QR results to a ContactProfileView.
 */
package sa.hg

import com.app.core.generated.QRVerificationOperationResult
import com.app.core.generated.TrustLevelConst
import com.t1.android.App
import com.t1.android.model.BaseModel
import com.t1.android.utils.log.LLog
import app.activity.BasePresenter2

abstract class VerificationPresenterBase<M : BaseModel, V: ContactProfileView<*>> : BasePresenter2<M, V>(), VerificationPresenter {

    open fun getTrustLevel(userID: String): TrustLevelConst = App.getDataHub().core.nativeCore.get_trust_manager().current_trust_level(userID).let {
        // Calls try_wait on the pending operation before reading its result data.
        it.try_wait()
        it.get_result_data()
    }

    override fun verifyQrCode(qrData: String?) {
        LLog.d("verifyUserByQr = $qrData")
        try {
            val verifyResult = App.getDataHub().core.nativeCore.get_trust_manager().import_qr_code(qrData).also {
                it.try_wait()
            }
            // On Ok the view is told first, then the onVerificationSucceeded hook runs; any other
            // result is shown as returned.
            if (verifyResult.get_result_data() == QRVerificationOperationResult.Ok) {
                view.onVerificationSuccess()
                onVerificationSucceeded()
            } else {
                view.showVerificationError(verifyResult.get_result_data())
            }
        } catch (e: Exception) {
            view.showVerificationError(QRVerificationOperationResult.OtherError)
        }
    }
}
