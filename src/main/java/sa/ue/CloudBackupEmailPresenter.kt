/*
 * Drives the cloud-backup email step by handing email and invite-code checks to a
 * CloudBackupDelegate and turning its listener callbacks into view updates. Each callback posts
 * its view work through postToMainThread, so the view is only touched on the main thread. When a
 * delegate check returns false, the presenter reports the failure to the view at once, on the
 * calling thread.
 */
package sa.ue

import android.util.Patterns
import com.t1.android.logic.entity.backup.cloud.CloudBackupDelegate
import com.t1.android.logic.entity.backup.cloud.CloudBackupListener
import com.t1.android.model.BaseModel
import com.t1.android.utils.log.LLog
import com.t1.android.view.activity.backup.cloud.CloudBackupView
import com.t1.android.view.activity.profile.create.BaseRegisterActivity.RegisterMode
import common.email.EmailListener as EmailCheckListener
import app.activity.BasePresenter2
import sa.miratra.postToMainThread

class CloudBackupEmailPresenter : BasePresenter2<BaseModel, CloudBackupView>(), CloudBackupEmailView {
    private val delegate: CloudBackupDelegate = CloudBackupDelegate()
    /**
     * On success the view submits its input, switches to email-invite registration and hides
     * progress. On error only the generic email error is shown, and the error text is dropped.
     */
    private val emailListener = object: EmailCheckListener {
        override fun onSuccess() {
            postToMainThread { view.run {
                submitInput()
                setRegistrationType(RegisterMode.EMAIL_INVITE)
                showProgress(false)
            } }
        }

        override fun onError(error: String) {
            postToMainThread { view.run {
                showEmailError()
                showProgress(false)
            } }
        }
    }
    /**
     * Invite-code results arrive here. An invalid code and an unknown error both hide progress.
     * Success passes the backup string to the view unchanged.
     */
    private val codeListener = object: CloudBackupListener {
        override fun onInvalidCode() {
            postToMainThread { view.run {
                showProgress(false)
                showInviteError()
            } }
        }

        override fun onSuccess(backup: String) {
            postToMainThread {
                view.onSuccess(backup)
            }
        }

        override fun onUnknownError(err: String) {
            LLog.i("emailCheckListener $err")
            postToMainThread { view.run {
                onUnknownError(err)
                showProgress(false)
            } }
        }

    }

    override fun sendVerificationEmail(email: String) {
        // A false return is treated as a rejected address and shown immediately, with no progress
        // change.
        if (!delegate.checkEmail(email, emailListener)) view.showEmailError()
    }

    override fun submitCode(code: String) {
        // A rejected code is reported as an unknown error with empty text.
        if (!delegate.checkCode(code, codeListener)) view.onUnknownError("")
    }


    override fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    override fun injectDependencies() {
        appComponent.inject(this)
    }
}
