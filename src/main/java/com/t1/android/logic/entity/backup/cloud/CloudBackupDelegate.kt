/*
 * Runs two email requests on the core API session, email_register for checkEmail and
 * email_confirm_for_backup_restore for checkCode, and reports each result to the caller's
 * listener. While its request is pending, each flow keeps its handler in a field, and a new call
 * of that flow returns false instead of starting another. When the future completes, the handler
 * notifies the listener, resets itself and clears its field in a finally block, so a throwing
 * listener does not block later calls.
 */
package com.t1.android.logic.entity.backup.cloud

import com.app.core.generated.C2SErrors
import com.app.core.generated.IApiSession
import com.app.core.generated.IFuture
import com.app.core.generated.app_core
import com.t1.android.App
import com.t1.android.utils.log.LLog
import common.email.EmailListener
import sa.wc.FutureSlot
import sa.wc.UiFutureSlot

internal class CloudBackupDelegate {

    private var cloudBackupListener: CloudBackupListener? = null

    private var emailListener: EmailListener? = null

    private var emailHandler: OnEmailHandler? = null

    private var backupListHandler: OnBackupListHandler? = null

    private fun apiSession(): IApiSession {
        return App.getDataHub().session
    }

    private fun isVerifyingEmail(): Boolean {
        return backupListHandler != null
    }

    /**
     * Returns false while an earlier checkCode request is still pending. The listener is replaced
     * only when a new request actually starts.
     */
    fun checkCode(code: String, listener: CloudBackupListener): Boolean {
        if (isVerifyingEmail()) return false

        cloudBackupListener = listener

        backupListHandler = OnBackupListHandler()

        val future = apiSession().get_email_login_api()
            .email_confirm_for_backup_restore(code)

        // The handler is stored before the future is attached, so the guard already holds if
        // checkCode is called again.
        backupListHandler?.init_on_complete(future)

        return true
    }

    private fun isSearchingBackups(): Boolean {
        return emailHandler != null
    }

    fun checkEmail(email: String, listener: EmailListener): Boolean {
        if (isSearchingBackups()) return false

        emailListener = listener

        emailHandler = OnEmailHandler()

        val future = apiSession().get_email_login_api().email_register(email)

        emailHandler?.init_on_complete(future)

        return true
    }

    inner class OnBackupListHandler : FutureSlot<IFuture>() {
        override fun handle() {
            try {
                handleInternal()
            } finally {
                reset()
                backupListHandler = null
            }
        }

        private fun handleInternal() {
            try {
                // data is read only for its side effect. Any exception it throws goes to onFail
                // with its message.
                data
                cloudBackupListener?.onSuccess("")
            } catch (e: Exception) {
                LLog.e(e)
                onFail(e.message)
            }
        }

        private fun onFail(msg: String?) {
            // A message matching C2SErrors.SignInError is reported as an invalid code. Anything
            // else, including a null message passed on as "", is reported as an unknown error.
            if (app_core.match_error_code_string(msg ?: "", C2SErrors.SignInError)) {
                cloudBackupListener?.onInvalidCode()
            } else {
                cloudBackupListener?.onUnknownError(msg ?: "")
            }
        }
    }

    inner class OnEmailHandler : UiFutureSlot<IFuture>() {

        override fun uiHandle() {
            try {
                handleInternal()
            } finally {
                reset()
                emailHandler = null
                // The listener is cleared along with the handler, so a late completion cannot
                // reach a caller that has moved on.
                emailListener = null
            }
        }

        private fun handleInternal() {
            try {
                val data = data
                // The future's state name is only logged. Success is reported whatever the state
                // is, as long as nothing throws.
                val state = data?.get_state()?.name
                LLog.e("uiHandleInternal $state")
                emailListener?.onSuccess()
            } catch (e: Exception) {
                LLog.e(e)
                emailListener?.onError(e.message ?: "")
            }
        }
    }
}
