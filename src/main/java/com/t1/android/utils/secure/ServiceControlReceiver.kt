/*
 * Handles two broadcast actions. The lock action posts a passphrase invitation, then on a
 * background thread shuts down the app component, clears the state store, stops the secure service
 * and exits the process. The unlock action opens the passphrase screen. Locking is refused while a
 * backup is in progress, and nothing happens when no config component exists.
 */
package com.t1.android.utils.secure

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.jc.AppComponent
import shared.core.Toaster
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import app.activity.Navigator
import sa.miratra.runOnBackground

class ServiceControlReceiver : BroadcastReceiver() {

    companion object {

        /**
         * Lives in the companion but takes the receiver so it can reach the private
         * releaseContexts. System.exit does not return normally, so the throw runs only if it
         * does.
         */
        private fun haltApp(appComponent: AppComponent, receiver: ServiceControlReceiver) {
            appComponent.shutdown()
            receiver.releaseContexts()
            System.exit(0)
            @Suppress("UNREACHABLE_CODE")
            throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
        }
    }

    private fun releaseContexts() {
        App.getStateStore().clear()
        App.instance.stopSecureService()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        LLog.i("ServiceControlReceiver action = $action")
        if (action == "com.t1.android.utils.ACTION_LOCK_CONTEXT") {
            val appComponent = App.getConfig()
            val isBackupRunning = appComponent?.isBackupInProgress() ?: false
            if (appComponent != null && !isBackupRunning) {
                AppNotificationManager.getInstanceHolder().postNotification(
                    Channel.PASSPHRASE_INVITATION,
                    null
                )

                runOnBackground {
                    haltApp(appComponent, this)
                }
            }

            // With a null component, isBackupRunning is false, so only a running backup reaches
            // this toast.
            if (isBackupRunning) {
                Toaster.showToast(R.string.backup_processing_please_wait)
            }
        } else if (action == "com.t1.android.utils.ACTION_UNLOCK_CONTEXT") {
            Navigator.startPassphrase(context)
        } else {
            LLog.i("ServiceControlReceiver unsupported action = $action")
        }
    }
}
