package com.t1.android.logic.entity.backup.cloud

/**
 * Result of checking a cloud backup code: the backup's secret, a wrong code, or another error.
 */
interface CloudBackupListener {
    fun onSuccess(backup: String)

    fun onInvalidCode()

    fun onUnknownError(err: String)
}
