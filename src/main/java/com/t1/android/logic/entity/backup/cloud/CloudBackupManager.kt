/*
 * Wraps ICloudBackupManager for listing, restoring and deleting cloud backups, and reports results
 * through callbacks. Listing blocks a background thread on the result and posts the outcome to the
 * main thread. Restore and delete attach a future slot that runs when the core future completes. A
 * successful restore also reinitializes the profile between the config's before- and after-init
 * hooks before onSuccess is posted.
 */
package com.t1.android.logic.entity.backup.cloud

import com.app.core.generated.CloudBackupInfo
import com.app.core.generated.ICloudBackupManager
import com.app.core.generated.IFuture
import com.app.core.generated.VectorCloudBackupInfos
import com.app.core.generated.VectorString
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.wc.FutureSlot
import sa.wc.UiFutureSlot
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground

class CloudBackupManager(private val cloudBackupManager: ICloudBackupManager) {

    /**
     * onError defaults to a no-op, so callers may ignore failures.
     */
    fun getBackups(onSuccess: (VectorCloudBackupInfos) -> Unit, onError: () -> Unit = {}) {
        runOnBackground {
            try {
                val backupList: VectorCloudBackupInfos =
                    cloudBackupManager.backupList.wait_result_data(TIMEOUT)!!
                postToMainThread { onSuccess.invoke(backupList) }
            } catch (e: Exception) {
                LLog.e(e)
                postToMainThread { onError.invoke() }
            }
        }
    }

    fun restoreBackup(
        backupFile: CloudBackupInfo,
        secret: String,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        val future = cloudBackupManager.restoreBackup(backupFile, secret)
        CloudBackupHandler(onSuccess, onError).init_on_complete(future)
    }

    fun deleteBackup(backup: CloudBackupInfo, onSuccess: () -> Unit) {
        // deleteBackups takes a vector of names, so the single backup name is wrapped in one.
        val vectorName = VectorString().apply {
            add(backup.name)
        }
        val future = cloudBackupManager.deleteBackups(vectorName)

        object : UiFutureSlot<IFuture>() {
            override fun handle() {
                try {
                    // onSuccess runs only if try_wait does not throw. A failure is only logged,
                    // and the caller gets no error callback.
                    future.try_wait()
                    onSuccess.invoke()
                } catch (e: Exception) {
                    LLog.e(e)
                } finally {
                    reset()
                }
            }
        }.init_on_complete(future)
    }

    class CloudBackupHandler(
        private val onSuccess: () -> Unit,
        private val onError: () -> Unit
    ) : FutureSlot<IFuture>() {
        override fun handle() {
            try {
                // If reading data throws, the profile steps are skipped and onError is posted
                // instead.
                data
                App.getConfig().beforeProfileInit()
                // A failed initProfile is only logged; afterProfileInit still runs and success is
                // still posted.
                if (App.getRootComponent().initProfile().not()) {
                    LLog.i("can't init profile, onRestoreSuccess")
                }
                App.getConfig().afterProfileInit()
                postToMainThread { onSuccess.invoke() }
            } catch (e: Exception) {
                LLog.e(e)
                postToMainThread { onError.invoke() }
            } finally {
                reset()
            }
        }
    }

    companion object {
        private const val TIMEOUT = 15_000
    }
}
