package sa.qc

import com.app.core.generated.C2SErrors
import com.app.core.generated.IFuture
import com.app.core.generated.app_core
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.wc.UiFutureSlot

/**
 * Registers the profile by an invite code through the core's API session. One check runs at a
 * time; checkInviteCode returns false while one is pending.
 */
class InviteChecker {

    private var handler: InviteHandler? = null

    fun checkInviteCode(inviteCode: String, callback: InviteCheckCallback): Boolean {
        if (handler != null) return false

        val inviteHandler = InviteHandler(callback)
        handler = inviteHandler
        inviteHandler.init_on_complete(App.getDataHub().session.register_by_invite(inviteCode))
        return true
    }

    inner class InviteHandler(private val callback: InviteCheckCallback) : UiFutureSlot<IFuture>() {
        override fun uiHandle() {
            try {
                data
                callback.onSuccess()
            } catch (e: Exception) {
                LLog.e(e)
                val msg = e.message ?: ""
                // The server refuses a wrong code with SignInError; anything else is unexpected.
                if (app_core.match_error_code_string(msg, C2SErrors.SignInError)) {
                    callback.onInvalidInviteCode()
                } else {
                    callback.onUnknownError(msg)
                }
            } finally {
                reset()
                handler = null
            }
        }
    }
}
