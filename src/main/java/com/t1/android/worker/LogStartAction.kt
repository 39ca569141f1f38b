/*
 * Logs the UpdateCloudSecretWorker start message when invoked as a callback.
 */
package com.t1.android.worker

import com.t1.android.utils.log.LLog

object LogStartAction : () -> Unit {
    override fun invoke() {
        LLog.d("UpdateCloudSecretWorker = start")
    }
}
