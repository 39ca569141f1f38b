package sa.zenvevia

import androidx.annotation.StringRes
import com.app.core.generated.BackupManager
import com.app.core.generated.CloudBackupInfo
import com.silarc.android.R
import com.t1.android.logic.entity.backup.BackupType
import com.t1.android.logic.entity.backup.cloud.CloudBackupManager
import com.t1.android.model.BackupOptionsBuilder
import com.t1.android.model.BaseModel
import common.settings.PreferenceStore
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.activity.BasePresenter2
import sa.beldelix.DateUtils
import sa.bi.BackupItem
import sa.fl.enqueueBackup
import sa.fl.enqueueInstantCloudBackup
import sa.garrabex.CloudBackupItem
import sa.garrabex.CloudBackupItem.UnfoldState
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.zenvedor.latestBackupDate
import sa.zenvedor.toDetailItems
import shared.backup.estimateBackupSize
import shared.backup.getBackupDirectory
import shared.core.Toaster

/**
 * Presenter of the backups screen: local backups (history of created files) and cloud backups
 * (list, delete, restore, create in background). The local backup is created by CreateBackupWorker.
 */
open class BackupListPresenter : BasePresenter2<BaseModel, BackupNavigation>(), BackupListView {

    @Inject
    lateinit var settings: PreferenceStore

    @Inject
    lateinit var backupStorage: BackupManager

    @Inject
    lateinit var cloudBackupManager: CloudBackupManager

    /**
     * Device filter of the cloud tab; the order is the order of the segments on screen.
     */
    enum class DeviceTypeSelection(@StringRes val labelRes: Int) {
        ANDROID(R.string.device_android),
        IOS(R.string.device_ios),
        DESKTOP(R.string.device_desktop)
    }

    private var options = BackupOptionsBuilder(backupChats = true, backupFiles = true, backupSettings = true)
    private var selectedDeviceType: DeviceTypeSelection? = null
    private var unfoldState: UnfoldState = UnfoldState.Collapsed
    private val loading = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    override val devices = MutableStateFlow<List<BackupItem>>(emptyList())
    override val statusMessage = MutableStateFlow("")

    /** Filled by BackupListCallback with the cloud backups of the selected device type. */
    val cloudBackups = MutableSharedFlow<List<CloudBackupItem>>(replay = 1, extraBufferCapacity = 1)
    /** Date of the newest cloud backup, null when there is none. */
    val latestBackupDate = MutableStateFlow<String?>(null)
    private val latestBackupName = MutableStateFlow("")
    private val scope = MainScope()

    override val backups: SharedFlow<List<CloudBackupItem>>
        get() = cloudBackups
    override val backupName: StateFlow<String>
        get() = latestBackupName

    /**
     * Free space in the backup directory less the estimated size of the new backup: negative when
     * the backup does not fit.
     */
    override val backupSize: Long
        get() {
            val directory = File(getBackupDirectory())
            directory.mkdirs()
            return directory.usableSpace - estimateBackupSize(options.buildBackupOptions())
        }

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun onViewReady() {
        super.onViewReady()
        loadLocalBackups()
    }

    private fun loadLocalBackups() {
        runOnBackground {
            val history = settings.backupHistory
            val items = history.toDetailItems(backupStorage.loadAllBackups())
            val lastDate = history.latestBackupDate()
            postToMainThread {
                devices.value = items
                statusMessage.value = lastDate ?: ""
            }
        }
    }

    fun toDeviceTypeSelection(deviceType: com.app.core.generated.DeviceType): DeviceTypeSelection? =
        when (deviceType) {
            com.app.core.generated.DeviceType.Android, com.app.core.generated.DeviceType.AndroidC -> DeviceTypeSelection.ANDROID
            com.app.core.generated.DeviceType.iOS -> DeviceTypeSelection.IOS
            com.app.core.generated.DeviceType.dmacosx, com.app.core.generated.DeviceType.dwin,
            com.app.core.generated.DeviceType.dlinux -> DeviceTypeSelection.DESKTOP
            else -> null
        }

    override fun showBackupOptions() {
        view.showBackupList()
    }

    override fun applyOptions(optionsBuilder: BackupOptionsBuilder) {
        options = optionsBuilder
    }

    /**
     * The create button of the cloud tab: the copy is made in the background, and the selection of
     * the list is dropped.
     */
    override fun clearSelection() {
        enqueueInstantCloudBackup()
        val items = cloudBackups.replayCache.firstOrNull() ?: return
        cloudBackups.tryEmit(items.map { it.copy(isSelected = false) })
    }

    override fun observeLoading(): SharedFlow<Boolean> = loading

    /**
     * Starts a new local backup: the screen either starts the backup flow (options given) or opens
     * the backup settings.
     */
    override fun createBackup() {
        view.startBackupCreation()
    }

    override fun updateCloudBackupList(selectedDeviceType: DeviceTypeSelection?, unfoldState: UnfoldState) {
        this.selectedDeviceType = selectedDeviceType
        this.unfoldState = unfoldState
        cloudBackupManager.getBackups(
            BackupListCallback(unfoldState, this, selectedDeviceType),
            onError = {
                cloudBackups.tryEmit(emptyList())
                Toaster.showToast(R.string.cloud_backup_copy_error_title)
            })
    }

    override fun deleteBackup(backup: CloudBackupInfo) {
        cloudBackupManager.deleteBackup(backup) {
            updateCloudBackupList(selectedDeviceType, unfoldState)
        }
    }

    /**
     * Creates the backup into the chosen folder with the options set so far.
     */
    override fun importBackup(path: String, fromAnotherApp: Boolean) {
        val folder = File(path)
        folder.mkdirs()
        options.filename = File(folder, backupFileName(options)).path
        enqueueBackup(fromAnotherApp, options)
    }

    /**
     * A name of the form parseNewFormatName reads back and BackupListMapper lists:
     * "backup_<stamp>-<type>-<files>-<messages>", the files part empty for a backup without files.
     */
    private fun backupFileName(options: BackupOptionsBuilder): String {
        val type = when {
            options.backupChats && options.backupFiles && options.backupSettings -> BackupType.FULL
            options.backupChats && options.backupFiles -> BackupType.HUBS_AND_MESSAGES_AND_FILES
            options.backupChats -> BackupType.HUBS_AND_MESSAGES
            else -> BackupType.OTHER
        }
        return "backup_" + DateUtils.getFileStamp() + "-" + type.symbol + "-" +
            (if (options.backupFiles) options.backupFilesDuration.symbol else "") + "-" +
            options.backupMessagesDuration.symbol
    }

    override fun verifyPassword(password: String) {
        options.passphrase = password
    }

    /**
     * Called when the progress is over (backup done, file deleted, list shown): reloads the list of
     * local backups.
     */
    override fun hideProgress() {
        loadLocalBackups()
    }

    override fun restoreBackup(backupFile: CloudBackupInfo, secret: String) {
        cloudBackupManager.restoreBackup(backupFile, secret,
            onSuccess = {
                loading.tryEmit(false)
                view.showBackupDialog()
            },
            onError = {
                loading.tryEmit(false)
                Toaster.showToast(R.string.cloud_backup_copy_error_title)
            })
    }

    init {
        // The cloud tab shows the date of the newest backup, which BackupListCallback sets.
        scope.launch { latestBackupDate.collect { latestBackupName.value = it ?: "" } }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
