/*
 * Decodes each PushClientReceiver payload as UTF-8 JSON into MethodData and dispatches its method
 * and data to PushMessageHandler. Error codes are forwarded unchanged to handleError.
 */
package com.t1.android.push.own

import com.t1.android.utils.log.LLog
import sa.pushclient.PushClientReceiver
import sa.melvirex.MethodData
import sa.melvirex.PushMessageHandler
import sa.beldelix.GsonHolder

class OwnPushClientReceiver : PushClientReceiver() {
    override fun onMessage(payload: ByteArray) {
        try {
            val methodData = GsonHolder.gson.fromJson(String(payload, Charsets.UTF_8), MethodData::class.java)
            PushMessageHandler.handleMessage(methodData.method, methodData.data)
        } catch (t: Throwable) {
            LLog.e(t)
        }
    }

    override fun onError(errorCode: Int) {
        PushMessageHandler.handleError(errorCode)
    }
}
