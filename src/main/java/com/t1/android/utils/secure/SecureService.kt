/*
 * Runs as a foreground service whose notification reflects the lock flag read from
 * App.instance.isNotRunning. The same flag also picks how the system restarts the service.
 */
package com.t1.android.utils.secure

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Messenger
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments

class SecureService : Service() {
    companion object

    val messenger = Messenger(Handler())

    override fun onBind(intent: Intent): IBinder {
        return messenger.binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LLog.i("SecureService onStartCommand flags = $flags")
        LLog.i("SecureService onStartCommand startId = $startId")
        LLog.i("SecureService onStartCommand passphrase from intent")
        val isTacryptoContextLocked = App.instance.isNotRunning
        LLog.i("SecureService isTacryptoContextLocked = $isTacryptoContextLocked")

        // If the foreground start fails, it is only logged, and the restart mode is still
        // returned.
        try {
            startForeground(
                12331,
                AppNotificationManager.getInstanceHolder().buildNotification(
                    Channel.PASSPHRASE_SERVICE,
                    NotificationArguments(isLocked = isTacryptoContextLocked)
                )
            )
        } catch (e: Exception) {
            LLog.e(e)
        }
        // When locked, the service is restarted without its intent. Otherwise the last intent is
        // redelivered after the process is killed.
        return if (isTacryptoContextLocked) START_STICKY else START_REDELIVER_INTENT
    }
}
