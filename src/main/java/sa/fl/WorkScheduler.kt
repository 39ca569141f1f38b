@file:JvmName("WorkScheduler")

package sa.fl

import androidx.work.Constraints
import androidx.work.Data
import com.t1.android.App
import com.t1.android.model.BackupOptionsBuilder
import com.t1.android.worker.CoreTaskWorker
import com.t1.android.worker.CoreUpdateWorker
import com.t1.android.worker.CreateBackupWorker
import com.t1.android.worker.CreateCloudBackupWorker
import com.t1.android.worker.DeleteMediaWorker
import com.t1.android.worker.DownloadApkWorker
import com.t1.android.worker.DownloadWorker
import com.t1.android.worker.InstantCloudBackupWorker
import com.t1.android.worker.PushWorker
import com.t1.android.worker.RestoreBackupWorker
import com.t1.android.worker.UpdateCloudSecretWorker
import com.t1.android.worker.UploadWorker
import java.time.Duration
import java.util.concurrent.TimeUnit
import sa.n6.e0
import sa.n6.g
import sa.n6.h
import sa.n6.m0
import sa.n6.n0
import sa.n6.v
import sa.n6.x
import sa.beldelix.AppConfig
import sa.beldelix.GsonHolder
import sa.beldelix.TaskWorkers

fun enqueueRestoreBackup(path: String, password: String) {
    // These keys must match the ones RestoreBackupWorker reads. The password is carried as plain
    // input data.
    val data = Data.Builder()
        .putString("RESTORE_BACKUP_PATH", path)
        .putString("TAG_RESTORE_BACKUP_PASSWORD", password)
        .build()

    val workRequest = x.a(RestoreBackupWorker::class.java)
        .a("TAG_RESTORE_BACKUP_WORK")
        .m(data)
        .j(Constraints.NONE)
        .b()

    n0.a.a(App.getInstance())
        .f("RESTORE_BACKUP_WORK_NAME", h.KEEP, workRequest)
}

fun enqueueDownloadApk(buildNumber: Int) {
    val workRequest = x.a(DownloadApkWorker::class.java)
        .a("TAG_DOWNLOAD_APK_WORK")
        .m(
            Data.Builder()
                .putInt("BUILD_NUMBER", buildNumber)
                .build()
        )
        .j(
            Constraints.Builder()
                .setRequiredNetworkType(v.CONNECTED)
                .build()
        )
        .b()

    n0.a.a(App.getInstance())
        .f(
            "DOWNLOAD_APK_WORK_NAME",
            h.KEEP,
            workRequest
        )
}

/**
 * This method enqueues a OneTimeWorkRequest that executes [CreateBackupWorker] without
 * any constraints.
 * The [BackupOptionsBuilder] is serialized to JSON and passed to the worker in its
 * input [Data] under TAG_CREATE_BACKUP_MODEL.
 *
 * @param fromAnotherApp passed to the worker under TAG_FROM_ANOTHER_APP
 */
fun enqueueBackup(fromAnotherApp: Boolean, model: BackupOptionsBuilder) {
    // The model is written with GsonHolder.gson, so the worker has to read it back into a
    // compatible shape.
    val data = Data.Builder()
        .putBoolean("TAG_FROM_ANOTHER_APP", fromAnotherApp)
        .putString("TAG_CREATE_BACKUP_MODEL", GsonHolder.gson.toJson(model))
        .build()

    val workRequest = x.a(CreateBackupWorker::class.java)
        .a("TAG_CREATE_BACKUP_WORK")
        .m(data)
        .j(Constraints.NONE)
        .b()

    n0.a.a(App.getInstance())
        .f(
            "CREATE_BACKUP_WORK_NAME",
            h.REPLACE,
            workRequest
        )
}

/**
 * Cancels [CreateBackupWorker]
 */
fun cancelBackupWork() {
    // Selects by the tag set in enqueueBackup, not by the unique name CREATE_BACKUP_WORK_NAME.
    n0.a.a(App.getInstance())
        .a("TAG_CREATE_BACKUP_WORK")
}

fun enqueueDownloadRemote() {
    val workRequest = x.a(DownloadWorker::class.java)
        .a("TAG_DOWNLOAD_REMOTE_WORK")
        .j(
            Constraints.Builder()
                .setRequiredNetworkType(v.CONNECTED)
                .build()
        )
        .b()
    n0.a.a(App.getInstance())
        .f(
            "DOWNLOAD_REMOTE_WORK_NAME",
            h.KEEP,
            workRequest
        )
}


fun enqueueUpload() {
    val workRequest = x.a(UploadWorker::class.java)
        .a("TAG_UPLOAD_WORK")
        .j(
            Constraints.Builder()
                .setRequiredNetworkType(v.CONNECTED)
                .build()
        )
        .b()

    n0.a.a(App.getInstance())
        .f(
            "UPLOAD_WORK_NAME",
            h.REPLACE,
            workRequest
        )
}

fun enqueueDeleteMedia(localIds: List<Int>) {
    val data = Data.Builder()
        .putIntArray(
            "DELETE_MEDIA_IDS",
            localIds.toIntArray()
        )
        .build()

    // Tag and unique name are both DELETE_MEDIA_WORK_NAME. An empty list still enqueues, with an
    // empty id array.
    val workRequest = x.a(DeleteMediaWorker::class.java)
        .a("DELETE_MEDIA_WORK_NAME")
        .m(data)
        .j(
            Constraints.Builder()
                .setRequiredNetworkType(v.CONNECTED)
                .build()
        )
        .b()

    n0.a.a(App.getInstance())
        .f(
            "DELETE_MEDIA_WORK_NAME",
            h.KEEP,
            workRequest
        )
}

/**
 * Returns whether the last work info found for [tag] is running or enqueued.
 */
fun isWorkRunning(tag: String): Boolean {
    // Each pass overwrites running, so only the last entry's state decides the result; an empty
    // list leaves it false.
    var running = false
    var workInfoList: List<m0>
    try {
        workInfoList = n0.a.a(App.getInstance())
            .h(tag)
            .get()
        for (workInfo in workInfoList) {
            val state = workInfo.a()
            running = state == m0.c.RUNNING || state == m0.c.ENQUEUED
        }
    } catch (e: Exception) {
        return false
    }
    return running
}

fun enqueueUpdate() {
    // Builds constraints with no setter called, so no requirement is added.
    val workRequest = x.a(CoreUpdateWorker::class.java)
        .a("TAG_UPDATE_WORKER")
        .j(
            Constraints.Builder().build()
        )
        .b()

    n0.a.a(App.getInstance())
        .f(
            "TAG_UPDATE_WORKER_NAME",
            h.REPLACE,
            workRequest
        )
}

fun enqueuePush() {
    val workRequest = x.a(PushWorker::class.java)
        .a("TAG_PUSH_WORKER")
        .j(
            Constraints.Builder().build()
        )
        .b()

    n0.a.a(App.getInstance())
        .f(
            "TAG_PUSH_WORKER_NAME",
            h.REPLACE,
            workRequest
        )
}

fun enqueueTask(constraints: Constraints) {
    // The key is appended to both tag and unique name, so each distinct constraint set gets its
    // own slot, while repeated calls with equal constraints share one.
    val constraintsKey = TaskWorkers.constraintsKey(constraints)
    // Besides being applied to the request, the same constraints travel as JSON in the input data.
    val data = Data.Builder()
        .putString("TAG_TASK_CONSTRAINT", GsonHolder.gson.toJson(constraints))
        .build()

    val workRequest: x = x.a(CoreTaskWorker::class.java)
        .a("TAG_TASK_WORKER" + constraintsKey)
        .m(data)
        .j(constraints)
        .b()

    n0.a.a(App.getInstance())
        .f(
            "TAG_TASK_WORKER_NAME" + constraintsKey,
            h.KEEP,
            workRequest
        )
}

fun enqueueCloudBackup() {
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(v.CONNECTED)
        .c(true)
        .build()
    val workRequest = x.a(CreateCloudBackupWorker::class.java)
        .a("TAG_CREATE_CLOUD_BACKUP_WORK")
        .j(constraints)
        .b()

    n0.a.a(App.getInstance())
        .f(
            "CREATE_CLOUD_BACKUP_WORK_NAME",
            h.KEEP,
            workRequest
        )
}

fun cancelCloudBackupWork() {
    // This tag is set by both the one-time and the recurring cloud backup requests.
    n0.a.a(App.getInstance())
        .a("TAG_CREATE_CLOUD_BACKUP_WORK")
}

fun enqueueRecurrentCloudBackup(interval: Long, timeUnit: TimeUnit) {
    // Returns without enqueuing anything unless AppConfig.isLoggingEnabled() is true, unlike
    // enqueueCloudBackup, which has no such check.
    if (!AppConfig.isLoggingEnabled())
        return

    val constraints = Constraints.Builder()
        .setRequiredNetworkType(v.CONNECTED)
        .c(true)
        .build()
    // Shares the tag TAG_CREATE_CLOUD_BACKUP_WORK with enqueueCloudBackup.
    // TimeUnit.HOURS.toMillis(5) gives 18,000,000 ms.
    val workRequest =
        e0.a(
            CreateCloudBackupWorker::class.java,
            interval,
            timeUnit
        )
        .a("TAG_CREATE_CLOUD_BACKUP_WORK")
        .l(0L, TimeUnit.MINUTES)
        .i(sa.n6.a.LINEAR, Duration.ofMillis(
            TimeUnit.HOURS.toMillis(5))
        )
        .j(constraints)
        .b()

    n0.a.a(App.getInstance())
        .d(
            "CREATE_RECURRENT_CLOUD_BACKUPS_WORK_NAME",
            g.UPDATE,
            workRequest
        )
}

fun enqueueUpdateCloudSecret(secret: String) {
    if (!AppConfig.isLoggingEnabled())
        return

    // The secret is carried as a plain string in the request's input data.
    val data = Data.Builder()
        .putString("USER_CLOUD_SECRET", secret)
        .build()
    // Tag and unique name are the same string. TimeUnit.SECONDS.toMillis(30) gives 30,000 ms.
    val workRequest = x.a(UpdateCloudSecretWorker::class.java)
        .a("UPDATE_CLOUD_SECRET_WORK_NAME")
        .m(data)
        .l(0L, TimeUnit.MINUTES)
        .i(
            sa.n6.a.LINEAR,
            Duration.ofMillis(
                TimeUnit.SECONDS.toMillis(30)
            )
        )
        .b()

    n0.a.a(App.getInstance())
        .f(
            "UPDATE_CLOUD_SECRET_WORK_NAME",
            h.REPLACE,
            workRequest
        )

}

fun enqueueInstantCloudBackup() {
    if (!AppConfig.isLoggingEnabled())
        return

    val constraints = Constraints.Builder()
        .setRequiredNetworkType(v.CONNECTED)
        .c(true)
        .build()

    // Passes 15 seconds to l, where the other cloud requests pass 0 minutes.
    val workRequest = x.a(InstantCloudBackupWorker::class.java)
        .a("TAG_INSTANT_CLOUD_BACKUP_WORK")
        .l(15, TimeUnit.SECONDS)
        .j(constraints)
        .b()

    n0.a.a(App.getInstance())
        .f(
            "INSTANT_CLOUD_BACKUP_WORK_NAME",
            h.KEEP,
            workRequest
        )

}
