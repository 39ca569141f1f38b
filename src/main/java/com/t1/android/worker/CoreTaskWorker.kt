/*
 * Runs as a WorkManager worker that waits until both the core and the app are up. It then reads a
 * Constraints value stored as JSON under TAG_TASK_CONSTRAINT and blocks until the tasks that value
 * selects have run. Before that blocking wait, the work is promoted to foreground with a
 * zero-progress notification on the task channel.
 */
package com.t1.android.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import sa.beldelix.GsonHolder
import sa.beldelix.runTasks
import sa.beldelix.isCoreNotReady

class CoreTaskWorker(
    val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        LLog.d("CoreTaskWorker: started")
        when {
            // A core that is not ready, or an app that is not running, ends the work as success,
            // so WorkManager does not retry it.
            isCoreNotReady -> return Result.success()
            App.getInstance().isNotRunning() -> return Result.success()
        }

        val taskRequest = createTaskRequest()
        setForegroundAsync(taskRequest)
        LLog.d("CoreTaskWorker constraints: ${inputData.getString("TAG_TASK_CONSTRAINT")}")

        // Gson returns null for a missing string, which ends the work as success without running
        // anything.
        val constraints =
            GsonHolder.gson.fromJson(inputData.getString("TAG_TASK_CONSTRAINT"), Constraints::class.java)
                ?: return Result.success()
        try {
            // Any exception thrown while starting or waiting on the tasks becomes a failure
            // result.
            constraints.runTasks().try_wait()
        } catch (e: Exception) {
            LLog.e(e)
            return Result.failure()
        }

        LLog.d("CoreTaskWorker: success")
        return Result.success()
    }

    fun createTaskRequest(): ForegroundInfo {
        return AppNotificationManager.instance.run {
            val builder = buildNotification(
                channel = Channel.TASK_WORKER,
                args = NotificationArguments(progress = 0)
            )
            createNotificationHolder(11, builder)
        }
    }
}
