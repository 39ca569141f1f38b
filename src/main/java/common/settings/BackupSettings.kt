/*
 * Holds three backup flags read from a key-value repository and copies them onto a backup options
 * builder. load must run before applyTo, or all three flags are passed as false.
 */
package common.settings

import com.app.core.generated.IKeyValueRepository
import com.t1.android.model.BackupOptionsBuilder

class BackupSettings(private val mSettingsManager: PreferenceStore) {
    var isBackupChats = false
        private set
    var isBackupFiles = false
        private set
    var isBackupSettings = false
        private set

    /**
     * A missing key yields "true", so each flag defaults to on. toBoolean gives true only for
     * "true" in any letter case, so any other stored text reads as false.
     */
    fun load(repository: IKeyValueRepository) {
        isBackupChats = repository.getValue(KEY_BACKUP_CHATS, "true")
            .toBoolean()
        isBackupFiles =
            repository.getValue(KEY_BACKUP_FILES, "true").toBoolean()
        isBackupSettings =
            repository.getValue(KEY_BACKUP_SETTINGS, "true").toBoolean()
    }

    fun applyTo(optionBuilder: BackupOptionsBuilder) {
        optionBuilder.backupChats = isBackupChats
        optionBuilder.backupFiles = isBackupFiles
        optionBuilder.backupSettings = isBackupSettings
    }

    companion object {
        private const val KEY_BACKUP_CHATS = "BackupChats"
        private const val KEY_BACKUP_FILES = "BackupFiles"
        private const val KEY_BACKUP_SETTINGS = "BackupSettings"
    }
}
