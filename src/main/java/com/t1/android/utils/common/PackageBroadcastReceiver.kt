/*
 * On a package broadcast, tries to unlock the database with the stored password and posts a
 * passphrase invitation notification if the result is not OK. It then enqueues a remote download,
 * whatever the unlock result.
 */
package com.t1.android.utils.common

import android.content.Context
import android.content.Intent
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.uc.DbUnlocker
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.ixranix.GuardedReceiver
import sa.fl.enqueueDownloadRemote

class PackageBroadcastReceiver : GuardedReceiver() {
    override fun handleReceive(context: Context, intent: Intent) {
        LLog.d("PackageReplaceBroadcastReceiver " + intent.action)

        val stateStore = App.getStateStore()
        if (stateStore.unlockDatabase(
                stateStore.password
            ) != DbUnlocker.UnlockResult.OK
        ) {
            AppNotificationManager.instance.postNotification(Channel.PASSPHRASE_INVITATION)
        }

        enqueueDownloadRemote()
    }
}
