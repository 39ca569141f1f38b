/*
 * Schedules the app's background workers through WorkManager. Each function pairs a worker class
 * with a tag, a unique work name, optional input Data and constraints, then enqueues it on the
 * instance obtained from App.getInstance(). The unique name and its ExistingWorkPolicy decide what
 * a repeated call does: KEEP drops the new request, REPLACE cancels the old one, and
 * APPEND_OR_REPLACE chains after it. Tags are shared with the cancel functions and isWorkRunning,
 * so a renamed tag must change in every place that uses it. The three cloud functions guarded by
 * AppConfig.isLoggingEnabled do nothing when it is false.
 */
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
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import sa.beldelix.AppConfig
import sa.beldelix.GsonHolder
import sa.beldelix.TaskWorkers

fun enqueueRestoreBackup(path: String, password: String) {
    // These input keys must match the ones RestoreBackupWorker reads, or the worker receives null
    // for the path or password.
    val data = Data.Builder()
        .putString("RESTORE_BACKUP_PATH", path)
        .putString("TAG_RESTORE_BACKUP_PASSWORD", password)
        .build()

    val workRequest = OneTimeWorkRequest.Builder(RestoreBackupWorker::class.java)
        .addTag("TAG_RESTORE_BACKUP_WORK")
        .setInputData(data)
        .setConstraints(Constraints.NONE)
        .build()

    // With KEEP, a second restore requested while one is pending or running is ignored, so the
    // first path and password win.
    WorkManager.getInstance(App.getInstance())
        .enqueueUniqueWork("RESTORE_BACKUP_WORK_NAME", ExistingWorkPolicy.KEEP, workRequest)
}

fun enqueueDownloadApk(buildNumber: Int) {
    // The CONNECTED constraint holds the download until a network is available.
    val workRequest = OneTimeWorkRequest.Builder(DownloadApkWorker::class.java)
        .addTag("TAG_DOWNLOAD_APK_WORK")
        .setInputData(
            Data.Builder()
                .putInt("BUILD_NUMBER", buildNumber)
                .build()
        )
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .build()

    WorkManager.getInstance(App.getInstance())
        .enqueueUniqueWork(
            "DOWNLOAD_APK_WORK_NAME",
            ExistingWorkPolicy.KEEP,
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
    // The options are serialized with the shared GsonHolder.gson instance, so the worker must
    // parse them with a compatible Gson setup to get the same BackupOptionsBuilder back.
    val data = Data.Builder()
        .putBoolean("TAG_FROM_ANOTHER_APP", fromAnotherApp)
        .putString("TAG_CREATE_BACKUP_MODEL", GsonHolder.gson.toJson(model))
        .build()

    val workRequest = OneTimeWorkRequest.Builder(CreateBackupWorker::class.java)
        .addTag("TAG_CREATE_BACKUP_WORK")
        .setInputData(data)
        .setConstraints(Constraints.NONE)
        .build()

    // REPLACE cancels any pending or running backup under this name, so the latest call's options
    // always take effect.
    WorkManager.getInstance(App.getInstance())
        .enqueueUniqueWork(
            "CREATE_BACKUP_WORK_NAME",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
}

/**
 * Cancels [CreateBackupWorker]
 */
fun cancelBackupWork() {
    // Cancels by tag, so every request carrying this tag stops, not just the one under the unique
    // name.
    WorkManager.getInstance(App.getInstance())
        .cancelAllWorkByTag("TAG_CREATE_BACKUP_WORK")
}

fun enqueueDownloadRemote() {
    val workRequest = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
        .addTag("TAG_DOWNLOAD_REMOTE_WORK")
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .build()
    // KEEP makes repeated calls no-ops while a remote download is still queued or running.
    WorkManager.getInstance(App.getInstance())
        .enqueueUniqueWork(
            "DOWNLOAD_REMOTE_WORK_NAME",
            ExistingWorkPolicy.KEEP,
            workRequest
        )
}


fun enqueueUpload() {
    val workRequest = OneTimeWorkRequest.Builder(UploadWorker::class.java)
        .addTag("TAG_UPLOAD_WORK")
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .build()

    // REPLACE restarts the upload on every call and stops one already in progress.
    WorkManager.getInstance(App.getInstance())
        .enqueueUniqueWork(
            "UPLOAD_WORK_NAME",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
}

fun enqueueDeleteMedia(localIds: List<Int>) {
    // Data has a fixed size limit, so a very long id list can make build() throw.
    val data = Data.Builder()
        .putIntArray(
            "DELETE_MEDIA_IDS",
            localIds.toIntArray()
        )
        .build()

    val workRequest = OneTimeWorkRequest.Builder(DeleteMediaWorker::class.java)
        .addTag("DELETE_MEDIA_WORK_NAME")
        .setInputData(data)
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .build()

    // APPEND_OR_REPLACE queues each delete after the previous one so the deletes run in order. If
    // the earlier request failed or was cancelled, a new chain starts in its place.
    WorkManager.getInstance(App.getInstance())
        .enqueueUniqueWork(
            "DELETE_MEDIA_WORK_NAME",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
}

/**
 * Returns whether the last work info found for [tag] is running or enqueued.
 */
fun isWorkRunning(tag: String): Boolean {
    // An empty list, or a tag that was never used, leaves this false.
    var running = false
    var workInfoList: List<WorkInfo>
    try {
        // get() blocks the calling thread until WorkManager answers.
        workInfoList = WorkManager.getInstance(App.getInstance())
            .getWorkInfosByTag(tag)
            .get()
        for (workInfo in workInfoList) {
            val state = workInfo.state
            // Each pass overwrites the flag, so only the last WorkInfo in the list counts. For
            // example, [RUNNING, SUCCEEDED] gives false.
            running = state == WorkInfo.State.RUNNING || state == WorkInfo.State.ENQUEUED
        }
    } catch (e: Exception) {
        // Any failure, including an interrupted get(), is reported as not running.
        return false
    }
    return running
}

fun enqueueUpdate() {
    // An empty Constraints.Builder() adds no requirements, and REPLACE lets only the newest update
    // run.
    val workRequest = OneTimeWorkRequest.Builder(CoreUpdateWorker::class.java)
        .addTag("TAG_UPDATE_WORKER")
        .setConstraints(
            Constraints.Builder().build()
        )
        .build()

    WorkManager.getInstance(App.getInstance())
        .enqueueUniqueWork(
            "TAG_UPDATE_WORKER_NAME",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
}

fun enqueuePush() {
    // Has the same setup as enqueueUpdate: no requirements, and each call replaces any pending
    // push work.
    val workRequest = OneTimeWorkRequest.Builder(PushWorker::class.java)
        .addTag("TAG_PUSH_WORKER")
        .setConstraints(
            Constraints.Builder().build()
        )
        .build()

    WorkManager.getInstance(App.getInstance())
        .enqueueUniqueWork(
            "TAG_PUSH_WORKER_NAME",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
}

fun enqueueTask(constraints: Constraints) {
    // The key is appended to both the tag and the unique name, so each distinct key gets its own
    // slot. KEEP then drops a repeat request for the same key while one is waiting.
    val constraintsKey = TaskWorkers.constraintsKey(constraints)
    val data = Data.Builder()
        .putString("TAG_TASK_CONSTRAINT", GsonHolder.gson.toJson(constraints))
        .build()

    // The constraints serve twice: as the request's run conditions and, serialized, as input the
    // worker can read back.
    val workRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(CoreTaskWorker::class.java)
        .addTag("TAG_TASK_WORKER" + constraintsKey)
        .setInputData(data)
        .setConstraints(constraints)
        .build()

    WorkManager.getInstance(App.getInstance())
        .enqueueUniqueWork(
            "TAG_TASK_WORKER_NAME" + constraintsKey,
            ExistingWorkPolicy.KEEP,
            workRequest
        )
}

fun enqueueCloudBackup() {
    // Waits for both a connection and a battery that is not low before running.
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresBatteryNotLow(true)
        .build()
    val workRequest = OneTimeWorkRequest.Builder(CreateCloudBackupWorker::class.java)
        .addTag("TAG_CREATE_CLOUD_BACKUP_WORK")
        .setConstraints(constraints)
        .build()

    WorkManager.getInstance(App.getInstance())
        .enqueueUniqueWork(
            "CREATE_CLOUD_BACKUP_WORK_NAME",
            ExistingWorkPolicy.KEEP,
            workRequest
        )
}

fun cancelCloudBackupWork() {
    // enqueueRecurrentCloudBackup uses the same tag, so this cancels periodic cloud backups as
    // well as one-time ones.
    WorkManager.getInstance(App.getInstance())
        .cancelAllWorkByTag("TAG_CREATE_CLOUD_BACKUP_WORK")
}

fun enqueueRecurrentCloudBackup(interval: Long, timeUnit: TimeUnit) {
    // When the flag is false the periodic job is never scheduled, and any earlier schedule stays
    // as it was.
    if (!AppConfig.isLoggingEnabled)
        return

    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresBatteryNotLow(true)
        .build()
    // WorkManager raises intervals below its 15-minute minimum to that minimum. It also caps
    // backoff at five hours, so with LINEAR each retry waits five hours.
    val workRequest =
        PeriodicWorkRequest.Builder(
            CreateCloudBackupWorker::class.java,
            interval,
            timeUnit
        )
        .addTag("TAG_CREATE_CLOUD_BACKUP_WORK")
        .setInitialDelay(0L, TimeUnit.MINUTES)
        .setBackoffCriteria(BackoffPolicy.LINEAR, Duration.ofMillis(
            TimeUnit.HOURS.toMillis(5))
        )
        .setConstraints(constraints)
        .build()

    // UPDATE keeps an existing periodic job but applies the new interval and constraints, so
    // re-calling changes the schedule without a duplicate.
    WorkManager.getInstance(App.getInstance())
        .enqueueUniquePeriodicWork(
            "CREATE_RECURRENT_CLOUD_BACKUPS_WORK_NAME",
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest
        )
}

fun enqueueUpdateCloudSecret(secret: String) {
    if (!AppConfig.isLoggingEnabled)
        return

    val data = Data.Builder()
        .putString("USER_CLOUD_SECRET", secret)
        .build()
    // Sets no network constraint, so the worker may start offline and rely on retries. With LINEAR
    // at 30 seconds, retries wait 30 s, then 60 s, then 90 s, and so on.
    val workRequest = OneTimeWorkRequest.Builder(UpdateCloudSecretWorker::class.java)
        .addTag("UPDATE_CLOUD_SECRET_WORK_NAME")
        .setInputData(data)
        .setInitialDelay(0L, TimeUnit.MINUTES)
        .setBackoffCriteria(
            BackoffPolicy.LINEAR,
            Duration.ofMillis(
                TimeUnit.SECONDS.toMillis(30)
            )
        )
        .build()

    // REPLACE drops a pending update so only the most recent secret is sent.
    WorkManager.getInstance(App.getInstance())
        .enqueueUniqueWork(
            "UPDATE_CLOUD_SECRET_WORK_NAME",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )

}

fun enqueueInstantCloudBackup() {
    if (!AppConfig.isLoggingEnabled)
        return

    // Requires the same network and battery conditions as the other cloud backup requests.
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresBatteryNotLow(true)
        .build()

    // Passes 15 seconds to setInitialDelay, where the other cloud requests pass 0 minutes.
    val workRequest = OneTimeWorkRequest.Builder(InstantCloudBackupWorker::class.java)
        .addTag("TAG_INSTANT_CLOUD_BACKUP_WORK")
        .setInitialDelay(15, TimeUnit.SECONDS)
        .setConstraints(constraints)
        .build()

    // KEEP, combined with the initial delay, turns a burst of calls within the wait into a single
    // backup run.
    WorkManager.getInstance(App.getInstance())
        .enqueueUniqueWork(
            "INSTANT_CLOUD_BACKUP_WORK_NAME",
            ExistingWorkPolicy.KEEP,
            workRequest
        )

}
