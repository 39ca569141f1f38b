/*
 * Acts as a UnifiedPush MessagingReceiver. Incoming message content is decoded as UTF-8 JSON into
 * MethodData and dispatched to PushMessageHandler, with failures only logged. A new endpoint is
 * reduced to its URL's last path segment and sent through PushRegistrar, which also receives a
 * report when registration fails. Unregistration is only logged.
 */
package com.t1.android.push.unified

import android.content.Context
import android.net.Uri
import com.t1.android.utils.log.LLog
import org.unifiedpush.android.connector.FailedReason
import org.unifiedpush.android.connector.MessagingReceiver
import org.unifiedpush.android.connector.data.PushEndpoint
import org.unifiedpush.android.connector.data.PushMessage
import sa.melvirex.MethodData
import sa.melvirex.PushMessageHandler
import sa.bc.PushRegistrar
import sa.beldelix.GsonHolder

class SymeVikReceiver : MessagingReceiver() {
    override fun onMessage(context: Context, message: PushMessage, instance: String) {
        LLog.d("SymeVikReceiver: onMessage")
        try {
            val methodData = GsonHolder.gson.fromJson(String(message.content, Charsets.UTF_8), MethodData::class.java)
            PushMessageHandler.handleMessage(methodData.method, methodData.data)
        } catch (t: Throwable) {
            LLog.e(t)
        }
    }

    override fun onNewEndpoint(context: Context, endpoint: PushEndpoint, instance: String) {
        LLog.d("SymeVikReceiver: onNewEndpoint")
        // For example, an endpoint URL ending in /abc123 yields the token abc123. lastPathSegment
        // is null when the URL has no path.
        val endpointToken = Uri.parse(endpoint.url).lastPathSegment
        PushRegistrar.instance.sendEndpoint(endpointToken)
    }

    override fun onRegistrationFailed(context: Context, reason: FailedReason, instance: String) {
        LLog.d("SymeVikReceiver: onRegistrationFailed, reason: $reason")
        PushRegistrar.instance.reportFailure()
    }

    override fun onUnregistered(context: Context, instance: String) {
        LLog.d("SymeVikReceiver: onUnregistered")
    }
}
