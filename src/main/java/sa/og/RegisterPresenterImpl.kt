/*
 * Passes an invite code to InviteChecker with itself as the callback and maps each outcome to the
 * view. Success calls onSuccess, while an immediate false return, an invalid code or an unknown
 * error all end in onError, the last two logged first.
 */
package sa.og

import com.t1.android.model.BaseModel
import com.t1.android.utils.log.LLog
import sa.qc.InviteCheckCallback
import sa.qc.InviteChecker
import app.activity.BasePresenter2

class RegisterPresenterImpl : BasePresenter2<BaseModel, RegisterView>(), RegisterPresenter, InviteCheckCallback {
    val inviteChecker = InviteChecker()

    override fun submitInviteCode(inviteCode: String) {
        if (!inviteChecker.checkInviteCode(inviteCode, this)) {
            view.onError()
        }
    }

    override fun onInvalidInviteCode() {
        LLog.e("RegisterPresenterImpl = onInvalidInviteCode")
        view.onError()
    }

    override fun onSuccess() {
        LLog.d("RegisterPresenterImpl = onSuccess")
        view.onSuccess()
    }

    override fun onUnknownError(err: String) {
        LLog.e("RegisterPresenterImpl = $err")
        view.onError()
    }

}
