/*
 * Wakes the data hub by passing PushAction to waitForCoreBlockingUnlocked. The worker succeeds
 * when that call returns, and on any exception it logs the error and fails without retry.
 */
package com.t1.android.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.t1.android.utils.log.LLog
import sa.beldelix.waitForCoreBlockingUnlocked

class PushWorker(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        LLog.d("PushWorker: started")
        try {
            waitForCoreBlockingUnlocked(PushAction)
        } catch (e: Exception) {
            LLog.e(e)
            return Result.failure()
        }
        LLog.d("PushWorker: success")
        return Result.success()
    }
}
