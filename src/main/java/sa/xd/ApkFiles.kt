/*
 * Manages downloaded update APK files. It deletes APK files from the cache or next to a given
 * file, deletes the update file, queues a download, builds an install intent, checks the MD5 and
 * reports whether download work is running. The deletion, install-intent and MD5 functions all
 * find the file through FileUtils.downloadUpdateFile(update). The ApkFiles object forwards to the
 * top-level functions with @JvmStatic, so Java callers reach them as static methods.
 */
package sa.xd

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.t1.android.App
import com.t1.android.logic.entity.data.Update
import com.t1.android.utils.log.LLog
import sa.fl.enqueueDownloadApk
import sa.fl.isWorkRunning
import java.io.File
import java.io.IOException

/**
 * Only files directly in the cache directory whose extension is exactly "apk" are deleted. If
 * listFiles returns null, nothing happens. Failed deletes are ignored.
 */
fun clearApkCache(context: Context) {
    context.cacheDir.listFiles()?.forEach { file ->
        if (file.extension == "apk") {
            file.delete()
        }
    }
}

fun deleteUpdateApk(update: Update) {
    try {
        // An IOException from resolving or deleting the file is only logged.
        FileUtils.deleteFileIfExists(FileUtils.downloadUpdateFile(update))
    } catch (e: IOException) {
        LLog.e(e)
    }
}

fun deleteOtherApks(file: File) {
    LLog.d("delete old files except file: " + file.path)
    // A file with no parent directory, or an unreadable directory, means nothing is deleted.
    val dir = file.parentFile ?: return
    val files = dir.listFiles() ?: return
    for (f in files) {
        // The given file is kept because File equality compares paths.
        if (f.extension == "apk" && f != file) {
            f.delete()
        }
    }
}

fun startApkDownload(buildNumber: Int) {
    enqueueDownloadApk(buildNumber)
}

/**
 * Returns null for a null update, or when resolving the file throws IOException.
 */
fun getInstallIntent(update: Update?): Intent? {
    if (update == null) return null
    return try {
        val path = FileUtils.downloadUpdateFile(update).absolutePath
        val fileToInstall = File(path)
        val downloadedFile = FileProvider.getUriForFile(
            App.getInstance(), "com.silarc.android.fileprovider",
            fileToInstall
        )
        Intent(Intent.ACTION_INSTALL_PACKAGE).apply {
            // Read permission lets the installer open the content URI.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            setDataAndType(downloadedFile, "application/vnd.android.package-archive")
        }
    } catch (e: IOException) {
        LLog.e(e, "error in getApkFileIntent")
        null
    }
}

fun verifyMd5(update: Update, apkFile: File? = null): Boolean {
    // An update without a hash counts as invalid.
    val hash = update.md5hash ?: return false
    // With no apkFile given, the default update download file is checked.
    return FileDigest.isMd5Valid(hash, apkFile ?: FileUtils.downloadUpdateFile(update))
}

fun hasDownloadWork(): Boolean = isWorkRunning("TAG_DOWNLOAD_APK_WORK")

/** The functions above as ApkFiles.x, the form callers reach them in. */
object ApkFiles {
    @JvmStatic fun deleteUpdateApk(update: Update) = sa.xd.deleteUpdateApk(update)
    @JvmStatic fun deleteOtherApks(file: File) = sa.xd.deleteOtherApks(file)
    @JvmStatic fun startApkDownload(buildNumber: Int) = sa.xd.startApkDownload(buildNumber)
    @JvmStatic fun getInstallIntent(update: Update?): Intent? = sa.xd.getInstallIntent(update)
    // @JvmOverloads also generates verifyMd5(update) for Java callers.
    @JvmStatic @JvmOverloads fun verifyMd5(update: Update, apkFile: File? = null): Boolean = sa.xd.verifyMd5(update, apkFile)
    @JvmStatic fun hasDownloadWork(): Boolean = sa.xd.hasDownloadWork()
}
