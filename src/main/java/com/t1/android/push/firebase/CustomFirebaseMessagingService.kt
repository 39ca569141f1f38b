/*
 * Receives FCM messages and new registration tokens. The "data" entry of each message is parsed as
 * JSON into PushData and passed, with the "method" entry, to PushMessageHandler. New tokens are
 * registered with the current session as FCM.
 */
package com.t1.android.push.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.melvirex.PushData
import sa.melvirex.PushManager
import sa.melvirex.PushMessageHandler
import sa.beldelix.GsonHolder

/**
 * Handler for FCM push messages
 */
class CustomFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        LLog.d("called onMessageReceived")

        // Any parse or handling exception is logged and dropped instead of escaping the service.
        try {
            val pushData = GsonHolder.gson.fromJson(data["data"], PushData::class.java)
            PushMessageHandler.handleMessage(data["method"], pushData)
        } catch (e: Exception) {
            LLog.e(e)
        }
    }

    override fun onNewToken(token: String) {
        // If the session is null, the token is not registered.
        App.getRootComponent().session?.registerToken(PushManager.PushType.FCM, token)
    }
}
