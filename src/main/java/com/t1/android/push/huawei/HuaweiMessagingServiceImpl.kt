/*
 * Receives HMS push messages and tokens. The message's data string is parsed as a whole into
 * HmsPushPayload, whose method and data go to PushMessageHandler, and parse or handling errors are
 * only logged. New tokens are registered with the session as HCM, but not when
 * ProcessUtils.isMainProcess returns false.
 */
package com.t1.android.push.huawei

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.hms.HmsPushPayload
import sa.melvirex.PushManager
import sa.melvirex.PushMessageHandler
import sa.beldelix.GsonHolder
import sa.beldelix.ProcessUtils

class HuaweiMessagingServiceImpl : HmsMessageService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)

        // The super call runs first, even for a null message, before the early return.
        if (remoteMessage == null) {
            return
        }
        LLog.d("HmsMessageService onMessageReceived " + remoteMessage.data)

        val data = remoteMessage.data
        if (data == null) {
            LLog.e("data is empty")
            return
        }

        try {
            val pushPayload = GsonHolder.gson.fromJson(data, HmsPushPayload::class.java)
            PushMessageHandler.handleMessage(pushPayload.method, pushPayload.data)
        } catch (e: Exception) {
            LLog.e(e)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Registration is skipped whenever this check reports a process other than the main one.
        if (!ProcessUtils.isMainProcess(this)) return

        // Both the root component and the session are null-checked, and either being null skips
        // registration.
        App.getRootComponent()?.session?.registerToken(PushManager.PushType.HCM, token)
        LLog.d("HmsMessageService onNewToken $token")
    }
}
