/*
 * Foreground service for a chat's call. The start intent names a chat by local id, and the call is
 * looked up through the app data hub. The service then either runs in the foreground with a call
 * notification or, when no call exists, swaps in a finished task notification and stops. The
 * running service is exposed through instance between onCreate and onDestroy. localId serves as
 * the foreground notification id.
 */
package com.t1.android.utils.sip

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import sa.teldano.CallSession
import sa.beldelix.BuildVersion

class SipService : Service() {

    companion object {
        var instance: SipService? = null
            private set
    }

    var localId: Int = 0
        private set

    private val manager: AppNotificationManager
        get() = AppNotificationManager.getInstanceHolder()

    private val callService
        get() = App.getDataHub()

    /**
     * Returns the microphone and camera types from Android R on, and 0 before that. On Q, the
     * three-argument startForeground call receives that 0.
     */
    private fun getForegroundType(): Int {
        return if (BuildVersion.isAtLeastR()) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
        } else {
            0
        }
    }

    fun startCallForeground(sipCall: CallSession) {
        LLog.i("SipService: start foreground")
        try {
            val notification = manager.buildNotification(
                    Channel.CALL,
                    NotificationArguments(call = sipCall, isVideoCall = false)
            )

            if (BuildVersion.isAtLeastQ()) {
                startForeground(localId, notification, getForegroundType())
            } else {
                startForeground(localId, notification)
            }
        } catch (error: SecurityException) {
            LLog.e(error)
        }
    }

    fun stopCallForeground() {
        LLog.i("SipService: stop foreground")
        val notification = manager.buildNotification(
                Channel.TASK_WORKER,
                NotificationArguments(progress = 100)
        )
        // The foreground notification is replaced with a progress-100 task notification before
        // stopSelf ends the service.
        startForeground(localId, notification)
        stopSelf()
    }

    fun updateCall(sipCall: CallSession) {
        manager.postNotification(
                Channel.CALL,
                NotificationArguments(call = sipCall, isVideoCall = false)
        )
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        // Each destroy cancels every service the hub's SIP object holds, when one exists.
        callService.sip?.services?.cancelAll()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LLog.i("SipService: onStartCommand")
        // A missing intent or extra gives 0, which then has to match a chat or the start is
        // dropped.
        localId = intent?.getIntExtra("chat_local_id", 0) ?: 0
        val handler = callService
        val chat = handler?.hubs?.getChatByLocalId(localId)
        if (chat == null) {
            return START_NOT_STICKY
        }

        val sip = callService.sip ?: return START_NOT_STICKY
        val call = sip.findCall(chat.remoteId)
        if (call == null) {
            stopCallForeground()
        } else {
            // Any full-screen call notification for this chat is cancelled before the call
            // notification becomes the foreground one.
            manager.cancelNotification(
                Channel.CALL,
                NotificationArguments(chat = chat, fullScreen = true))
            startCallForeground(call)
        }
        return START_STICKY
    }
}
