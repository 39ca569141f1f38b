/*
 * Presents the splash screen. It exposes login and start state from App's config and routes login,
 * sign-up and guest actions through an optional update check. It also resolves conference and file
 * links and imports backups. Every outcome goes to SplashView, and the permission flag is kept in
 * the model.
 */
package sa.hh

import android.net.Uri
import com.t1.android.App
import com.t1.android.logic.entity.data.Update
import com.t1.android.logic.entity.data.UpdateList
import com.t1.android.model.SplashModel
import javax.inject.Inject
import sa.he.ApiClient
import shared.backup.callIfNotBusy
import app.activity.BasePresenter2
import sa.sc.VideoconferenceManager
import sa.beldelix.AppConfig
import sa.beldelix.TextItem
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

class SplashPresenter : BasePresenter2<SplashModel, SplashView>(), SplashContract {

    @Inject
    lateinit var videoconferenceManager: VideoconferenceManager

    @Inject
    lateinit var updateProvider: UpdateList

    /**
     * False when there is no config yet, as well as when the user is not logged in.
     */
    override val isLoggedIn: Boolean
        get() = App.getConfig() != null && App.getConfig().isLoggedIn

    override val isPermissionChecked: Boolean
        get() = model.isAlreadyCheckPermissions

    override fun setPermissionChecked(isAlready: Boolean) {
        model.isAlreadyCheckPermissions = isAlready
    }

    override fun getIsReadyToStart(): Boolean {
        return App.getConfig() != null && App.getConfig().isStarted
    }

    override fun onLogin() {
        runWhenReady { view.showLogin() }
    }

    override fun onSignUp() {
        runWhenReady { view.showSignUp() }
    }

    override fun onGuestLogin() {
        runWhenReady { view.showGuestLogin() }
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    /**
     * The session dialog appears only when app state and config both exist, the config is not
     * busy, nobody is logged in and no pending text is waiting.
     */
    override fun onViewReady() {
        super.onViewReady()

        if (App.getAppState() != null && App.getConfig() != null && !App.getConfig().isBusy &&
                !isLoggedIn && TextItem.getPendingText() == null) {
            view.showSessionDialog()
        }
    }

    /**
     * The conference is looked up by the link's last path segment. A miss reports the path, or an
     * empty string when there is none.
     */
    override fun handleConferenceUri(uri: Uri) {
        val conference = videoconferenceManager.findConference(uri.lastPathSegment)
        if (conference != null) {
            val id = conference.hub.get_remote_id()
            view.openConference(id)
        } else {
            view.showInvalidLink(uri.path ?: "")
        }
    }

    override fun restoreBackup(backupFilePath: String): Int {
        return App.getConfig().validateBackupFile(backupFilePath)
    }

    override fun importBackup(backupFile: String?) {
        // The backup is handled through callIfNotBusy; a null file name shows the backup error
        // instead of opening anything.
        callIfNotBusy {
            onBackupFileReady(backupFile, this)
        }
    }

    /**
     * The last path segment is treated as a chat's remote id, and a chat that is found is opened
     * as a conference.
     */
    override fun handleFileUri(uri: Uri) {
        val id = uri.lastPathSegment
        val conv = App.getDataHub().chatRepository.findByRemoteId(id)
        if (conv != null) {
            view.openConference(id ?: "")
        } else {
            view.showInvalidLink(id ?: "")
        }
    }

    // Runs onReady at once, or after checking for a newer build in the background.
    fun runWhenReady(onReady: () -> Unit) {
        // With the core enabled, the update check is skipped and onReady runs immediately on the
        // caller's thread.
        if (AppConfig.isCoreEnabled) {
            onReady()
            return
        }

        val presenter = this
        // The network fetch runs in the background, and the result is posted back to the main
        // thread before any view call.
        runOnBackground { checkForUpdate(presenter, onReady) }
    }

    private fun onBackupFileReady(backupFile: String?, presenter: SplashPresenter) {
        if (backupFile == null) {
            presenter.view.showBackupError()
            return
        }

        presenter.view.openBackupFile(backupFile)
    }

    private fun checkForUpdate(presenter: SplashPresenter, onReady: () -> Unit) {
        val update = ApiClient.fetchUpdateInfo()
        // Only a fetched build number above 14111 counts as available, so a failed fetch (null)
        // continues as if there were no update.
        val isUpdateAvailable = update != null && update.buildNumber > 14111
        postToMainThread { showUpdateOrContinue(isUpdateAvailable, update, presenter, onReady) }
    }

    private fun showUpdateOrContinue(
        isUpdateAvailable: Boolean,
        update: Update?,
        presenter: SplashPresenter,
        onReady: () -> Unit
    ) {
        if (!isUpdateAvailable || update == null) {
            onReady()
            return
        }

        // The single update is stored in updateProvider before the dialog opens. onReady is handed
        // to the dialog, so the flow continues only through the view.
        presenter.updateProvider.setUpdates(mutableListOf(update))
        presenter.view.showUpdateDialog(update, onReady)
    }
}
