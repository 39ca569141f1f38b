/*
 * Acts as a private hub callback that logs only failures and ignores the success id.
 */
package com.t1.android.view.activity.messaging

import com.t1.android.utils.log.LLog
import sa.qc.Profile as HubManager

class ErrorLogger : HubManager.PrivateHubCallback {
    override fun onSuccess(hubRemoteId: String) {
        // only failures are logged
    }

    override fun onError(msg: String) {
        LLog.e(msg)
    }
}
