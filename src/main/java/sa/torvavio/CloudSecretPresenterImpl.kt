/*
 * Handles the cloud backup secret screen: validating an entered secret, creating a new one and
 * postponing the prompt. Validation and creation call the backup manager inside runOnBackground,
 * then use postToMainThread before touching the view, so view methods run only on the main thread.
 * The companion helpers receive the presenter as an explicit argument. On validation, the
 * last-shown time is recorded only when the manager returns a non-null result.
 */
package sa.torvavio

import com.app.core.generated.ICloudBackupManager
import com.t1.android.logic.entity.backup.cloud.CloudSecretValidationRepository
import com.t1.android.model.BaseModel
import com.t1.android.utils.log.LLog
import javax.inject.Inject
import app.activity.BasePresenter2
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

class CloudSecretPresenterImpl : BasePresenter2<BaseModel, CloudSecretView>(), CloudSecretPresenter {
    @Inject
    internal lateinit var secretValidationRepository: CloudSecretValidationRepository

    @Inject
    internal lateinit var cloudBackupManager: ICloudBackupManager

    override fun postpone2() {
        secretValidationRepository.postpone()
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }


    companion object {
        private fun validateSecretAsync(presenter: CloudSecretPresenterImpl, secret: String) {
            // Any exception thrown during validation is logged, and no result reaches the view.
            try {
                val result = presenter.cloudBackupManager.validateCloudBackupSecret(secret)
                if (result != null) {
                    val result1 = result.get_result_data()
                    // This is recorded on the background thread, before the result is posted to
                    // the view.
                    presenter.secretValidationRepository.recordLastShownTime()
                    postToMainThread { reportValidation(presenter, result1) }
                }
            } catch (e: Exception) {
                LLog.e(e)
            }
        }

        private fun createSecretAsync(presenter: CloudSecretPresenterImpl) {
            val result = presenter.cloudBackupManager.createCloudBackupSecret()
            // A null result or null secret data leaves the view unchanged.
            if (result != null) {
                val result1 = result.get_result_data()
                if (result1 != null) {
                    postToMainThread { showNewSecret(presenter, result1) }
                }
            }
        }

        private fun showNewSecret(presenter: CloudSecretPresenterImpl, secret: String) {
            presenter.view.showNewSecret(secret)
        }

        private fun reportValidation(presenter: CloudSecretPresenterImpl, validationResult: Boolean) {
            presenter.view.showValidationResult(validationResult)
        }
    }

    override fun validateSecret(secret: String) {
        val presenter = this
        runOnBackground {
            validateSecretAsync(presenter, secret)
        }
    }

    override fun requestNewSecret() {
        val presenter = this
        runOnBackground {
            createSecretAsync(presenter)
        }
    }
}
