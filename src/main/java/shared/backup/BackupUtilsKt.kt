/*
 * Helpers for the backup and restore flow, all driven through the shared config from
 * App.getConfig() and its backup manager. Backups and restores are started on that manager, while
 * show, dismiss and progress events go out through EventPoster. Pure helpers split backup file
 * names into a type and two optional durations, and map error strings to version, bad-image or
 * wrong-password cases by matching them against error codes.
 */
package shared.backup

import com.app.core.generated.BackupActionType
import com.app.core.generated.BackupErrorCode
import com.app.core.generated.BackupLogLevel
import com.app.core.generated.BackupManager
import com.app.core.generated.BackupObjectType
import com.app.core.generated.BackupOptions
import com.app.core.generated.CryptoErr
import com.app.core.generated.OnProgressInfoSlot
import com.app.core.generated.TacryptoStatus
import com.app.core.generated.app_core
import com.t1.android.App
import com.t1.android.logic.entity.backup.BackupDuration
import com.t1.android.logic.entity.backup.BackupType
import com.t1.android.model.BackupOptionsBuilder
import java.io.File
import app.text.VoidCallback
import sa.lordadex.EventPoster

/**
 * Runs the callback only when App.getConfig().isBusy is false; otherwise the call is silently dropped.
 */
internal inline fun callIfNotBusy(chooserBackupCallback: VoidCallback)
{
	if (App.getConfig().isBusy)
			return
			chooserBackupCallback.call()
}


/**
 * When a restore is in progress, cancelCurrentBackup is called first. The history entry is
 * recorded in every case. The new backup has reuse of existing backups with files turned off
 * before it is saved with the given listener.
 */
internal inline fun BackupManager.startBackup(options: BackupOptionsBuilder, listener: OnProgressInfoSlot)
{
	if (isRestoringInProgress())
		cancelCurrentBackup()
			App.getConfig().settings.addBackupHistory(options.filename, true)
			newBackup(options.buildBackupOptions()).apply {
				getOptions().setTryUseExistingBackupsWithFiles(false)
	saveBackup(this, listener, 5.0)
	}
}

internal inline fun setRestoreActive(restore: Boolean)
{
	EventPoster.postShow(restore)
}

internal inline fun setRestoreInactive(restore: Boolean)
{
	EventPoster.postDismiss(restore)
}

internal inline fun estimateBackupSize(options: BackupOptions): Long
{
	return App.getConfig().backupManager.estimateNewBackupSize(options)
}

/**
 * Names whose part before the first dot has an underscore among its last two characters go to the
 * legacy parser. Every other non-empty name goes to the new-format parser.
 */
internal fun parseBackupName(name: String): Triple<BackupType, BackupDuration?, BackupDuration?>?
{
	if (name.isEmpty())
		return null
	return when
	{
		hasUnderscoreSuffix(name) -> parseLegacyFormatName(name)
		!hasUnderscoreSuffix(name) -> parseNewFormatName(name)
		else -> null
	}
}

internal fun parseNewFormatName(name: String): Triple<BackupType, BackupDuration?, BackupDuration?>?
{
	// For "name-A-x-y.ext" the split gives [name, A, x, y, ext]. Dropping one and keeping three
	// leaves [A, x, y], so 'A' is the type symbol and "x" and "y" are the rotation and retention
	// symbols. A name with no "-" or "." leaves no parts and yields null.
	val parts = name.split("-", ".").drop(1).take(3)
	val typeSymbol = parts.firstOrNull()?.firstOrNull() ?: return null
	val rotationSymbol = parts.getOrNull(1)
	val retentionSymbol = parts.getOrNull(2)

	if (typeSymbol.isLetter())
	{
		val type = BackupType.fromSymbol(typeSymbol) ?: return null
		// An unknown or absent duration symbol stays null without failing the parse; only the type
		// is required.
		val rotation = rotationSymbol?.let { BackupDuration.fromSymbol(it) }
		val retention = retentionSymbol?.let { BackupDuration.fromSymbol(it) }
		return Triple(type, rotation, retention)
	}
	return null
}

internal fun parseLegacyFormatName(name: String): Triple<BackupType, BackupDuration?, BackupDuration?>?
{
	val dotIndex = name.indexOf(".")
	// For "abc_D.bak" the first dot is at index 5 and 'D' before it is the type symbol; legacy
	// names carry no durations.
	if (dotIndex != -1 && Character.isLetter(name[dotIndex - 1]))
		return Triple(BackupType.fromSymbol(name[dotIndex - 1]) ?: return null, null, null)
		return null
}

internal fun hasRestoreErrors(): Boolean
{
	return App.getConfig().backupManager.statOfLastRestore.count(
		BackupObjectType.Any,
		BackupActionType.Skipped,
		BackupLogLevel.Error
	) > 0
}

internal fun isVersionError(error: String): Boolean
{
	return app_core.match_error_code_string(error, BackupErrorCode.UnknownVersion)
	|| app_core.match_error_code_string(error, BackupErrorCode.IncompatibleVersion)
}

internal fun isBadImageError(error: String): Boolean
{
	return app_core.match_error_code_string(error, BackupErrorCode.BadImage)
}

internal fun isWrongPasswordError(error: String): Boolean
{
	return app_core.match_error_code_string(error, BackupErrorCode.WrongPassword)
	|| app_core.match_error_code_string(error, CryptoErr.WrongPassword)
	|| app_core.match_error_code_string(error, TacryptoStatus.CONTEXT_INVALID_PASSWORD)
}

internal fun getBackupDirectory(): String
{
	return App.instance.filesDir.path + File.separator + "backup"
}

internal fun hasUnderscoreSuffix(name: String): Boolean
{
	// "abc_D.bak" keeps "abc_D", whose last two characters "_D" hold an underscore; "abc-D-x.bak"
	// ends in "-x" and does not.
	return name.split(".").first().takeLast(2).contains("_")
}

internal inline fun restoreBackup(file: String?, pwd: String?, progress: OnProgressInfoSlot)
{
 	// Nothing happens when the file name or password is missing, or when a restore is already
 	// running.
 	if (file.isNullOrEmpty() || pwd.isNullOrEmpty())
           return
               if (App.getConfig().backupManager.isRestoringInProgress)
				return
    setRestoreActive(true)

		if (App.getConfig().isBusy)
		return

			// The data hub is stopped before the restore is handed to the backup manager.
			App.getDataHub().stop()

				App.getConfig().backupManager.restoreFromBackup(BackupOptions().apply {
			setPassword(pwd)
				set_filename(file)
		}, progress, 1.0)
}

internal inline fun updateRestoreProgress(progress: Double, restore: Boolean)
{
	// The value is truncated, not rounded, so 42.9 is posted as 42.
	EventPoster.postProgress(progress.toInt(), restore)
}
