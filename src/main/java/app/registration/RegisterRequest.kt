/*
 * Sends registration requests through the core session, each through a UiFutureSlot whose uiHandle
 * calls back on success or failure. A field per kind of request acts as a busy flag: it is set
 * before the request starts and cleared when the result is handled, so a second call of the same
 * kind returns false meanwhile.
 */
package app.registration

import com.app.core.generated.C2SErrors
import com.app.core.generated.IApiSession
import com.app.core.generated.IFuture
import com.app.core.generated.app_core
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.wc.UiFutureSlot

/**
 * Registration requests to the server through the core: an invite code, an e-mail address and
 * the code sent to it. Each returns false when a request is already pending; results arrive on
 * the main thread.
 */
class RegisterRequest {

    /**
     * Shared by the invite check and the e-mail code check, so only one of the two can be pending
     * at once.
     */
    private var codeHandler: CodeHandler? = null
    private var emailHandler: EmailHandler? = null

    private fun session(): IApiSession = App.getDataHub().session

    fun checkInviteCode(inviteCode: String, callback: RegisterCallback): Boolean {
        if (codeHandler != null) return false
        val handler = CodeHandler(callback)
        codeHandler = handler
        // The handler is stored before the future is attached, so a call made meanwhile is
        // refused.
        handler.init_on_complete(session().register_by_invite(inviteCode))
        return true
    }

    fun verifyEmailCode(code: String, callback: RegisterCallback): Boolean {
        if (codeHandler != null) return false
        val handler = CodeHandler(callback)
        codeHandler = handler
        handler.init_on_complete(session().get_email_login_api().email_confirm(code))
        return true
    }

    fun registerEmail(email: String, callback: EmailRegisterCallback): Boolean {
        if (emailHandler != null) return false
        val handler = EmailHandler(callback)
        emailHandler = handler
        handler.init_on_complete(session().get_email_login_api().email_register(email))
        return true
    }

    inner class CodeHandler(private val callback: RegisterCallback) : UiFutureSlot<IFuture>() {
        override fun uiHandle() {
            try {
                // Read only for what it raises; a throw here skips onSuccess and goes to the error
                // branch.
                data
                callback.onSuccess()
            } catch (e: Exception) {
                LLog.e(e)
                val msg = e.message ?: ""
                // A message matching SignInError means the code was refused; any other, including
                // the empty one used for a null message, goes to onUnknownError.
                if (app_core.match_error_code_string(msg, C2SErrors.SignInError)) {
                    callback.onError()
                } else {
                    callback.onUnknownError(msg)
                }
            } finally {
                // Cleared in finally, so the slot frees even when a callback throws and later
                // requests are accepted.
                reset()
                codeHandler = null
            }
        }
    }

    inner class EmailHandler(private val callback: EmailRegisterCallback) : UiFutureSlot<IFuture>() {
        override fun uiHandle() {
            try {
                data
                callback.onSuccess()
            } catch (e: Exception) {
                LLog.e(e)
                callback.onError(e.message)
            } finally {
                reset()
                emailHandler = null
            }
        }
    }
}
