/*
 * Downloads the update APK for the build number given in input data, resuming from the bytes
 * already on disk. If the existing file already passes the MD5 check, the work ends at once.
 * Otherwise the response is appended to that file or written over it, and throttled progress goes
 * to both the foreground notification and the event poster. The finished file is then checked
 * against MD5 again. Each failure after the lookup deletes the update APK and posts a
 * zero-progress event before returning failure.
 */
package com.t1.android.worker

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import java.io.FileOutputStream
import okhttp3.Credentials
import okhttp3.Request
import sa.lordadex.EventPoster
import sa.xd.ApkFiles
import sa.xd.FileUtils
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import sa.miratra.getAppString
import sa.beldelix.AppConfig
import sa.beldelix.Throttler

class DownloadApkWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    /**
     * Lazy, so the update store is fetched from the data hub only when doWork first uses it;
     * inside doWork a local of the same name then holds the matched entry.
     */
    private val updateInfo by lazy { App.getDataHub().updates }

    private fun createRequest(progress: Int): ForegroundInfo {
        return AppNotificationManager.instance.run {
            val args = NotificationArguments(isRestore = false, progress = progress)
            val builder = buildNotification(Channel.DOWNLOAD_APK, args)
            createNotificationHolder(13, builder)
        }
    }

    override fun doWork(): Result {
        LLog.d("DownloadApkWorker: started")

        val buildNumber = inputData.getInt("BUILD_NUMBER", 0)
        // A build number missing from input defaults to 0; if no entry matches, the work fails at
        // once, before any notification is shown.
        val updateInfo = updateInfo.findByBuildNumber(buildNumber)
            ?: return Result.failure()

        setForegroundAsync(createRequest(0))
        EventPoster.postDownloadProgress(false, true, progress = 0.0)

        val throttler = Throttler()
        // through the getter, which builds the client on first use (the public field is null until then)
        val httpClient = App.getRootComponent().getNetwork()

        try {
            val current = FileUtils.downloadUpdateFile(updateInfo)
            ApkFiles.deleteOtherApks(current)

            val verifyMd5 = ApkFiles.verifyMd5(updateInfo, current)
            if (verifyMd5) {
                LLog.i("DownloadApkWorker: onDownloadSuccess, downloaded: false")
                EventPoster.postDownloadProgress(true, false, progress = 100.0)
                return Result.success()
            }

            val offset = current.length()
            // An empty file gives an offset of 0 and the header bytes=0-, which requests the whole
            // file.
            val isResume = offset > 0

            // Resume a partial download from the bytes already on disk
            val request = Request.Builder()
                .url(updateInfo.link!!)
                .header("Range", "bytes=$offset-")
                .run {
                    when {
                        // Non-production builds add basic authentication, using credentials read
                        // from string resources.
                        AppConfig.isNotProd -> header(
                            "Authorization",
                            Credentials.basic(getAppString(R.string.update_login), getAppString(R.string.update_password))
                        )
                    }
                    this
                }
                .get()
                .build()

            val response = httpClient.newCall(request).execute()

            // 200 means the server sent the whole file and 206 means it sent the requested range;
            // any other code deletes the APK and fails the work.
            if (response.code !in arrayOf(200, 206)) {
                val exception = Exception("Error while downloading. code=${response.code}")
                LLog.e("DownloadApkWorker: onDownloadError $exception")
                response.close()
                ApkFiles.deleteUpdateApk(updateInfo)
                EventPoster.postDownloadProgress(false, false, progress = 0.0)
                return Result.failure()
            }

            // Appends only when resuming and the server honoured the range; a 200 reply rewrites
            // the file from byte 0 even when the offset was nonzero.
            val append = isResume && response.code == 206
            val start = if (append) offset else 0L
            var downloadingFile = FileOutputStream(current, append)
            // A response with no body skips both the copy and the MD5 check and ends the work as
            // success.
            response.body?.let { body ->
                body.byteStream().use { inputStream ->
                    downloadingFile.use { fileOutputStream ->
                        val data = ByteArray(1024 * 2)
                        var total: Long = start
                        var count: Int
                        // contentLength counts only the remaining bytes, so start is added to it.
                        // Example: resuming at 3,000,000 with 2,000,000 bytes left gives
                        // 5,000,000, and after the first 2,048-byte read the progress is 3,002,048
                        // * 100 / 5,000,000, about 60.04.
                        val fileLength = start + body.contentLength()
                        while (inputStream.read(data).also { count = it } != -1) {
                            total += count
                            // A zero length would divide by zero, so progress is reported as 0 in
                            // that case.
                            val progress = if (fileLength == 0L) 0.0 else total * 100.0 / fileLength
                            fileOutputStream.write(data, 0, count)
                            // Only the notification and event updates go through runIfElapsed; the
                            // write above runs for every chunk.
                            throttler.runIfElapsed {
                                LLog.d("DownloadApkWorker: onProgressChanged progress: $progress")
                                setForegroundAsync(createRequest(progress = progress.toInt()))
                                EventPoster.postDownloadProgress(false, true, progress = progress)
                            }
                        }
                        fileOutputStream.flush()

                        // Checks the whole file, including any bytes kept from before the resume.
                        val verifyMd5 = ApkFiles.verifyMd5(updateInfo, current)
                        if (verifyMd5) {
                            LLog.i("DownloadApkWorker: onDownloadSuccess, downloaded: true")
                            EventPoster.postDownloadProgress(true, false, progress = 100.0)
                        } else {
                            val exception = Exception("md5 error")
                            LLog.e("DownloadApkWorker: onDownloadError $exception")
                            ApkFiles.deleteUpdateApk(updateInfo)
                            EventPoster.postDownloadProgress(false, false, progress = 0.0)
                            return Result.failure()
                        }
                    }
                }
            } ?: return Result.success()
        } catch (e: Exception) {
            val exception = Exception("Error while downloading ${e.message}")
            LLog.e("DownloadApkWorker: onDownloadError $exception")
            ApkFiles.deleteUpdateApk(updateInfo)
            EventPoster.postDownloadProgress(false, false, progress = 0.0)
            return Result.failure()
        }
        return Result.success()
    }

}
