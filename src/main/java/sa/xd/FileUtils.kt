/*
 * Helpers for files and URIs: they sort extensions and MIME types into icon colours and type
 * checks, turn content and document URIs into names and filesystem paths, copy streams and files
 * into files or document URIs, delete files, and share or save message attachments. Type checks go
 * through getMimeType, which tries four sources in turn. Copies open their target through
 * asOutputStream, which truncates it, and then pick a channel transfer or a plain stream copy that
 * closes both ends. Where a result Intent is read, AppConfig.isDebugEnabled decides whether its
 * data URI or its "SELECTED" string extra is used. The only mutable state is pendingUri, and the
 * FileUtils object re-exposes the functions as static methods.
 */
package sa.xd

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.DrawableCompat
import androidx.documentfile.provider.DocumentFile
import com.silarc.android.R
import com.t1.android.App
import com.t1.android.logic.entity.data.Update
import com.t1.android.utils.log.LLog
import sa.dd.LockManager
import sa.garranor.ImageUtils
import sa.lanbetec.AttachmentItem
import sa.lanbetec.MessageItem
import sa.almenex.MediaMessages
import app.text.VoidCallback
import sa.beldelix.AppConfig
import sa.beldelix.DateUtils
import sa.beldelix.TextUtil
import sa.miratra.getAppColor
import sa.miratra.getAppDrawable
import sa.miratra.getMimeTypeFromQuery
import sa.miratra.openInputStream
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.miratra.sanitizeUri
import shared.core.PermissionManager
import shared.core.Toaster
import sa.yd.FileInfo
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URLConnection
import java.util.Locale

/**
 * One slot for the whole process. Each save replaces the previous value, and consumePendingUri
 * hands the value out once and then clears it.
 */
private var pendingUri: Uri? = null

/**
 * The colour comes from the extension category in getFileColorRes and is tinted onto the gallery
 * file-background drawable. The result is null only when that drawable cannot be loaded, and then
 * no tint is applied.
 */
fun createFileIcon(ext: String): Drawable? {
    val colorId = getFileColorRes(ext)
    val color = getAppColor(colorId)
    val drawable = getAppDrawable(R.drawable.ic_file_bg_gallery)
    if (drawable != null) {
        DrawableCompat.setTint(drawable, color)
    }
    return drawable
}

/**
 * Passes only the raw extension, so the name part of the FileMeta plays no part in choosing the
 * colour.
 */
fun createFileIconForExt(ext: FileMeta): Drawable? {
    return createFileIcon(ext.rawExt)
}

fun shareFileIntent(activity: Activity, path: String) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "*/*"
    val uri = getUriForFile(path)
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
    // This assignment replaces every flag on the intent. The read grant is what allows the
    // receiving app to open the content URI.
    shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    LockManager.getInstance().onSystemEvent()
    activity.startActivity(Intent.createChooser(shareIntent, null))
}

/**
 * The extension must be bare and is matched exactly, with case. "docx" maps to the Word colour,
 * while ".docx" or "DOCX" falls through to colorFileOther.
 */
fun getFileColorRes(ext: String): Int {
    return when (ext) {
        "7z", "ar",
        "gz", "lz",
        "xz", "ace",
        "apk", "arc",
        "bz2", "dmg",
        "iso", "s7z",
        "rar", "tar",
        "zip", "lzma",
        "zipx" -> R.color.colorFileArchive

        "doc", "dot",
        "docb", "docm",
        "docx", "dotm",
        "dotx" -> R.color.colorFileWord

        "rtf", "txt",
        -> R.color.colorFileTxt

        "xls", "xlt",
        "xlsb", "xlsm",
        "xlsx", "xltm",
        "xltx",
        -> R.color.colorFileExcel

        else -> R.color.colorFileOther
    }
}

/**
 * A file that is absent or zero bytes long counts as missing and produces a toast instead of a
 * share. Otherwise the share runs through PermissionManager.runWithPermission.
 */
fun shareFileWhenReady(activity: Activity, path: String) {
    if (isMissingFile(path)) {
        Toaster.showFileNotFound()
        return
    }
    PermissionManager.runWithPermission(activity) { shareFileIntent(activity, path) }
}

/**
 * With the debug flag set, the picked URI's content is copied into cacheDir and the path of that
 * copy is returned. Otherwise the path is read directly from the "SELECTED" extra. A null intent
 * gives null in both branches.
 */
fun Context.getPathFromIntent(data: Intent?): String? {
    if (AppConfig.isDebugEnabled) {
        val uri = data?.data
        return uri?.copyUriToCache(this)?.path
    }
    return data?.getStringExtra("SELECTED")
}

fun shareMessages(activity: Activity, messages: List<MessageItem>?) {
    if (messages.isNullOrEmpty()) return

    val builder = ShareCompat.IntentBuilder.from(activity)
        .setType("*/*")

    for (message in messages) {
        if (!message.isFileMessage) continue
        val attach = message.attachmentInfo ?: continue

        if (messages.size == 1) {
            builder.setType(attach.guessMimeType())
        }

        builder.addStream(attach.uri)
    }

    // Called immediately before the chooser starts, as in shareFileIntent.
    LockManager.getInstance().onSystemEvent()
    builder.startChooser()
}

/**
 * This first pass rejects the whole batch before any download begins. The condition groups as (not
 * downloadable and not openable) or busy, so one busy attachment is enough to show the toast and
 * stop.
 */
fun downloadAttachments(messages: List<MessageItem>, onDownloadEnded: VoidCallback) {
    for (message in messages) {
        val attach = message.attachmentInfo
        if (!attach.isReadyToDownload && !attach.isReadyToOpen || attach.isBusy) {
            Toaster.showShareFileUnavailable()
            return
        }
    }

    // Sized to the full message count. The loop below produces exactly one call per message,
    // either directly or by handing the callback to startDownloadWithCallback. For an empty list
    // the size is 0 and no call is made.
    val countingCallback = CountingCallback(messages.size, onDownloadEnded)

    for (message in messages) {
        val attachment = message.attachmentInfo
        if (attachment.canStartDownload()) {
            attachment.startDownloadWithCallback(countingCallback)
        } else {
            // Attachments that need no download still count toward the total, so the count can
            // reach messages.size.
            countingCallback.call()
        }
    }
}

/**
 * Used as an exact-match set by isImageUri. "image/gif" is not in it, so GIF URIs are not images
 * there, and isGifUri checks them separately.
 */
val imageMimeTypes = hashSetOf(
    "image/jpeg",
    "image/png",
    "image/bmp",
    "image/x-ms-bmp",
    "image/webp",
    "image/heic",
)

/**
 * A plain authority comparison. getPathFromUri uses it to return the last path segment for this
 * provider instead of querying _data.
 */
fun Uri.isGooglePhotosUri(): Boolean {
    return "com.google.android.apps.photos.content" == authority
}

/**
 * Returns the text after the last dot. "photo.jpg" gives "jpg", "archive.tar.gz" gives "gz",
 * "README" gives "", and "file." gives "" because the substring after the dot is empty.
 */
fun getFileExtension(name: String): String {
    if (TextUtil.isEmpty(name)) return ""
    val index = name.lastIndexOf('.')
    return if (index == -1 || index >= name.length) "" else name.substring(index + 1, name.length)
}

fun getUriInputStream(uri: Uri?): InputStream? {
    if (uri == null) return null
    return uri.openInputStream()
}

/**
 * When there is no slash, lastIndexOf gives -1 and adding 1 makes the start 0, so the whole string
 * is returned. "dir/a.txt" gives "a.txt", and a trailing slash gives "".
 */
fun getFileName(path: String?): String? {
    return path?.substring(path.lastIndexOf("/") + 1)
}

/**
 * The MIME string is returned as given, with no mapping to an extension, whenever the extension is
 * empty.
 */
fun pickExtension(fromExtension: String, fromMimeType: String): String {
    return if (TextUtil.isEmpty(fromExtension)) fromMimeType else fromExtension
}

/**
 * For content URIs the provider's _display_name and flags columns are read from the first row. The
 * last segment of uri.path is used instead when the scheme is different, the query throws, or the
 * name column is missing. The App instance's resolver is used, not a caller's context.
 */
fun resolveFileName(uri: Uri?): String? {
    if (uri == null) return null
    val context: Context = App.getInstance()
    var isVirtual = false
    var name: String? = null
    if (uri.scheme == "content") {
        try {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex("_display_name")
                    name = if (nameIndex != -1) cursor.getString(nameIndex) else null
                    val flagsIndex = cursor.getColumnIndex("flags")
                    // Virtual documents have no file of their own, so the name gets the extension of a stream type
                    if (flagsIndex != -1 && (cursor.getInt(flagsIndex) and DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT) != 0) {
                        isVirtual = true
                    }
                }
            }
        } catch (e: Exception) {
            LLog.e(e)
        }
    }
    if (name == null) {
        name = uri.path?.substringAfterLast('/')
    }
    val resolvedName = name
    return if (isVirtual && resolvedName != null) appendExtensionFromType(context, uri, resolvedName) else resolvedName
}

fun appendExtensionFromType(context: Context, uri: Uri, baseName: String): String {
    return try {
        val streamTypes = context.contentResolver.getStreamTypes(uri, "*/*")
        if (streamTypes != null && streamTypes.isNotEmpty()) {
            val streamType = streamTypes.first()
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(streamType)
            if (extension != null && !baseName.endsWith(".$extension", ignoreCase = true)) {
                return "$baseName.$extension"
            }
        }
        baseName
    } catch (e: Exception) {
        LLog.e(e)
        baseName
    }
}

@Throws(IOException::class)
fun getTempFile(fileName: String): File {
    val file = App.getRootComponent().cacheFile
    val tempFile = File(file, fileName)
    ensureParentDirs(tempFile)
    if (!tempFile.exists()) {
        tempFile.createNewFile()
    }
    return tempFile
}

/**
 * Worked cases: "/a/b/photo.jpg" gives "photo". "/a/b.c/file" has its last dot before its last
 * slash, so it takes the second branch and gives "file". "photo.jpg" gives "photo". ".hidden" has
 * its dot at 0, which fails the > 0 test, and has no slash, so it comes back unchanged.
 */
fun getBaseName(path: String): String {
    if (TextUtil.isNotEmpty(path)) {
        if (path.lastIndexOf(".") > 0 && path.lastIndexOf(".") > path.lastIndexOf("/")) {
            return path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."))
        } else if (path.lastIndexOf("/") > 0) {
            return path.substring(path.lastIndexOf("/") + 1)
        } else {
            return path
        }
    } else {
        return ""
    }
}

/**
 * The path is split at its last dot, and name keeps the directory part. "/a/b/photo.jpg" gives
 * name "/a/b/photo" and rawExt "jpg". When there is no dot at all, only name is set and rawExt
 * keeps whatever value it had before. The result is false, with nothing written, only for a null
 * or empty path or a null result.
 */
fun materialize(filePath: String?, result: FileMeta?): Boolean {
    if (!filePath.isNullOrEmpty() && result != null) {
        val indexExtStart = filePath.lastIndexOf(".")

        if (indexExtStart == -1) {
            result.name = filePath
        } else {
            result.name = filePath.substring(0, indexExtStart)
            result.rawExt = filePath.substring(indexExtStart + 1)

            // This undoes a split made at a dot inside a directory. For "/a.b/file" the first
            // split gives name "/a" and rawExt "b/file". The segment after the last slash,
            // "/file", has no dot, so name is reset to the full path and rawExt to "".
            val pathPart = filePath.lastIndexOf("/")
            if (pathPart > -1 && pathPart < filePath.length) {
                val path = filePath.substring(pathPart)
                if (path.lastIndexOf('.') == -1) {
                    result.name = filePath
                    result.rawExt = ""
                }
            }
        }

        return true
    } else {
        return false
    }
}

/**
 * The extension comes from the URL-style parsing of the path and is lowercased with the default
 * locale before the lookup. A path with no extension looks up "" and gets null.
 */
fun getMimeTypeFromPath(path: String?): String? {
    val extension = MimeTypeMap.getFileExtensionFromUrl(path)
    val mime = MimeTypeMap.getSingleton()
    return mime.getMimeTypeFromExtension(extension!!.lowercase(Locale.getDefault()))
}

/**
 * The sources are tried in order: a guess from the encoded path name, then the content resolver
 * (only if the App instance exists), then MimeTypeMap on the encoded path, then the URI's query.
 * For example, a content URI with no extension in its path is usually settled by the resolver. An
 * empty final result becomes null.
 */
fun getMimeType(path: Uri): String? {
    var mimeType: String? = URLConnection.guessContentTypeFromName(path.encodedPath)
    if (TextUtil.isEmpty(mimeType)) {
        if (App.getInstance() != null) {
            mimeType = App.getInstance().contentResolver.getType(path)
        }
        if (TextUtil.isEmpty(mimeType)) {
            mimeType = getMimeTypeFromPath(path.encodedPath)
            if (TextUtil.isEmpty(mimeType)) {
                mimeType = path.getMimeTypeFromQuery()
                return if (TextUtil.isEmpty(mimeType)) null else mimeType
            }
        }
    }
    return mimeType
}

/**
 * Only these two escapes are decoded. "a%23b" becomes "a#b", "%25s" becomes "%s", and every other
 * percent sequence is left unchanged.
 */
fun decodeName(name: String): String {
    if (TextUtil.isEmpty(name)) return ""
    return name
        .replace("%23", "#")
        .replace("%25s", "%s")
}

/**
 * Checks the direct children of /storage in the order listFiles returns them, and returns the
 * first directory reported as removable. An IllegalArgumentException from Environment, for a path
 * that is not a known volume, counts as not removable. An unreadable /storage gives null.
 */
fun findExternalStorage(): File? {
    val rootDir = File("/storage")
    if (rootDir.exists() && rootDir.isDirectory) {
        val dirs = rootDir.listFiles() ?: emptyArray()
        for (dir in dirs) {
            val removable = try {
                Environment.isExternalStorageRemovable(dir)
            } catch (e: IllegalArgumentException) {
                false
            }
            if (dir.isDirectory && removable) {
                return dir
            }
        }
    }
    return null
}

/**
 * Stores the URI in the single slot read by consumePendingUri. FileUtils also exposes this as
 * setPendingUri.
 */
fun savePendingUri(uri: Uri?) {
    pendingUri = uri
}

/**
 * Calling this twice returns null the second time. getCapturedImageUri in FileUtils uses the same
 * function, so it clears the slot too.
 */
fun consumePendingUri(): Uri? {
    val uri = pendingUri
    pendingUri = null
    return uri
}

/**
 * Returns false only when the parent directory is missing and mkdirs fails. If there is no parent,
 * or it already exists, the result is true. The file itself is never created here.
 */
fun ensureParentDirs(file: File): Boolean {
    val parentDir = file.parentFile
    if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
        LLog.e("Can't create dirs -${parentDir.absolutePath}")
        return false
    }
    return true
}

/**
 * The old file is deleted first, so the new stream always starts from an empty file. If that
 * delete fails, createNewFile returns false and the result is null. The caller owns the returned
 * stream and must close it; the copy helpers below do this.
 */
fun asOutputStream(dst: File?): FileOutputStream? {
    return try {
        dst?.let {
            deleteIfExists(it)
            if (!ensureParentDirs(it)) return null
            if (it.createNewFile()) {
                FileOutputStream(it)
            } else {
                LLog.e("Can't create file -${it.name}")
                null
            }
        }
    } catch (e: IOException) {
        LLog.e(e)
        null
    }
}

/**
 * A null file or an absent file counts as success. Otherwise the result of File.delete is
 * returned, which succeeds for a directory only if it is empty. Any exception is logged and gives
 * false.
 */
fun deleteIfExists(file: File?): Boolean {
    if (file == null) return true
    return try {
        if (file.exists()) {
            file.delete()
        } else {
            true
        }
    } catch (e: Exception) {
        LLog.e(e)
        false
    }
}

/**
 * Only an IOException from close is swallowed and logged; any other exception still propagates.
 */
fun closeQuietly(cl: Closeable?) {
    if (cl != null) {
        try {
            cl.close()
        } catch (e: IOException) {
            LLog.e(e)
        }
    }
}

/**
 * The boolean from delete is discarded, so a failed delete is silent. Only a thrown exception gets
 * logged.
 */
fun deleteFile(path: String) {
    try {
        File(path).delete()
    } catch (e: Exception) {
        LLog.e(e)
    }
}

fun getUriForFile(filePath: String?): Uri? {
    return if (filePath == null) {
        null
    } else {
        try {
            val file = File(filePath)
            if (ensureParentDirs(file)) {
                val app = App.getInstance()
                app?.let {
                    FileProvider.getUriForFile(it, "com.silarc.android.fileprovider", file)
                } ?: Uri.fromFile(file)
            } else {
                LLog.e("Failed create parents dirs")
                null
            }
        } catch (e: Exception) {
            LLog.e(e, "failed getUriForFile %s", filePath)
            null
        }
    }
}

/**
 * A substring match, so any type containing "audio/amr", such as "audio/amr-wb", also returns
 * true.
 */
fun isAmrMime(mimeType: String): Boolean {
    return mimeContains(mimeType, "audio/amr") || mimeContains(mimeType, "audio/awb")
}

/**
 * The check is case-sensitive on both ends: "rec_0001.3gp" matches, but "rec_0001.3GP" and
 * "Rec_0001.3gp" do not.
 */
fun isCallRecording(path: FileInfo): Boolean {
    val name = path.name
    return TextUtil.isNotEmpty(name) && name!!.startsWith("rec_") && name.endsWith(".3gp")
}

/**
 * Proves the URI can be opened by opening it and closing it at once. A null URI, a null stream or
 * any exception all give false.
 */
fun isUriReadable(context: Context, uri: Uri?): Boolean {
    return try {
        uri?.let { context.contentResolver.openInputStream(it) }?.let { stream ->
            stream.close()
            true
        } ?: false
    } catch (e: Exception) {
        LLog.e(e)
        false
    }
}

/**
 * Plain substring test that returns false if either argument is empty; it behaves the same as
 * mimeContains.
 */
fun matchesPattern(mimeType: String, pattern: String): Boolean {
    return !TextUtil.isEmpty(mimeType) && !TextUtil.isEmpty(pattern) && mimeType.contains(pattern)
}

fun Uri.isDownloadsDocument() = "com.android.providers.downloads.documents" == authority

fun Uri.isExternalStorageDocument() = "com.android.externalstorage.documents" == authority

/**
 * Zero-byte files count as missing, the same as absent ones.
 */
fun isMissingFile(path: String): Boolean {
    return !isNonEmptyFile(path)
}

/**
 * An empty path is never a non-empty file. An existing file of length 0 also returns false.
 */
fun isNonEmptyFile(path: String): Boolean {
    if (TextUtil.isEmpty(path)) return false
    val file = File(path)
    return file.exists() && file.length() != 0L
}

/**
 * The URI is sanitized before its MIME type is resolved through getMimeType's chain, and the check
 * is a substring match.
 */
fun isGifUri(path: Uri?): Boolean = hasMimeType(sanitizeUri(path), "image/gif")

fun hasMimeType(path: Uri?, mime: String): Boolean {
    if (path == null) return false
    val mimeType = getMimeType(path)
    return mimeContains(mimeType ?: "", mime)
}

fun isHeicUri(path: Uri?): Boolean = hasMimeType(sanitizeUri(path), "image/heic")

/**
 * Needs a non-empty path, then an exact match in imageMimeTypes. "image/gif" and "image/svg+xml"
 * therefore give false.
 */
fun isImageUri(path: Uri?): Boolean {
    val uri = sanitizeUri(path)
    if (uri == null || TextUtil.isEmpty(uri.path)) {
        return false
    }
    return getMimeType(uri)?.let { it in imageMimeTypes } ?: false
}

fun isQuickTimeUri(path: Uri?): Boolean = hasMimeType(sanitizeUri(path), "video/quicktime")

fun isVideoUri(path: Uri?): Boolean = hasMimeType(sanitizeUri(path), "video")

fun Uri.isMediaDocument(): Boolean {
    return "com.android.providers.media.documents" == authority
}

fun isImageUriOrNull(uri: Uri?): Boolean {
    return uri != null && isImageUri(uri)
}

fun isVideoUriOrNull(uri: Uri?): Boolean {
    return uri != null && isVideoUri(uri)
}

/**
 * Only the path is searched, and the search is case-sensitive, so "Sticker" in the path does not
 * match.
 */
fun isStickerUri(uri: Uri?): Boolean {
    if (uri == null) return false
    val path = uri.path ?: return false
    return path.contains("sticker")
}

/**
 * use closes the input even when openOutputStream returns null and nothing is written. Exceptions
 * are logged and not rethrown.
 */
fun Uri.writeStreamToUri(context: Context, inputStream: InputStream) {
    try {
        inputStream.use { input ->
            context.contentResolver.openOutputStream(this)?.use { output ->
                input.copyTo(output)
            }
        }
    } catch (e: Exception) {
        LLog.e(e)
    }
}

/**
 * The receiver must be a document tree URI. The format gets the timestamp, so "photo_%s" becomes
 * "photo_<timestamp>.jpg", and a malformed format returns before any file is created. The toast
 * uses the name the provider actually gave the file. A null bitmap leaves an empty file and shows
 * no toast.
 */
fun Uri.saveBitmapToUri(context: Context, fileNameFormat: String, bitmap: Bitmap?) {
    val timestamp = DateUtils.getFileDateTimestamp()
    val fileName = try {
        String.format(fileNameFormat, timestamp) + ".jpg"
    } catch (e: Exception) {
        LLog.e(e)
        return
    }

    val documentTree = DocumentFile.fromTreeUri(context, this) ?: return
    val newFile = documentTree.createFile("image/jpeg", fileName) ?: return

    try {
        context.contentResolver.openOutputStream(newFile.uri)?.use { out ->
            if (bitmap != null) {
                // Quality 100 is the highest JPEG quality setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                Toaster.showSaveFileCompleteLater(newFile.name ?: fileName)
            }
        }
    } catch (e: Exception) {
        LLog.e(e)
    }
}

fun copyFilePath(src: String, dst: String): Boolean {
    return copyFile(File(src), File(dst))
}

/**
 * If the source is missing, the FileInputStream constructor throws and the result is false. The
 * destination is recreated empty by asOutputStream before the channel copy runs, and copyChannel
 * closes both streams.
 */
fun copyFile(src: File, dst: File?): Boolean {
    return try {
        copyChannel(FileInputStream(src), asOutputStream(dst))
    } catch (e: Exception) {
        LLog.e(e)
        false
    }
}

/**
 * Both streams are always closed, even after a successful copy, so the caller must not reuse them.
 */
fun copyStream(inputStream: InputStream, out: OutputStream?): Boolean {
    return try {
        com.google.common.io.ByteStreams.copy(inputStream, out)
        true
    } catch (e: Exception) {
        LLog.e(e)
        false
    } finally {
        closeQuietly(inputStream)
        closeQuietly(out)
    }
}

/**
 * The copy starts at position 0 of the source channel, whatever the stream's current position is,
 * and takes the channel's full size. Both streams are closed on every path. When out is null, only
 * the input exists to be closed.
 */
fun copyChannel(fileInputStream: FileInputStream, out: FileOutputStream?): Boolean {
    if (out == null) {
        closeQuietly(fileInputStream)
        return false
    }

    try {
        val sourceChannel = fileInputStream.channel
        val destinationChannel = out.channel
        sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel)
        return true
    } catch (e: Exception) {
        LLog.e(e)
    } finally {
        closeQuietly(fileInputStream)
        closeQuietly(out)
    }
    return false
}

fun copyStreamToPath(inputStream: InputStream?, pathTo: String): Boolean {
    return copyStreamToFile(inputStream, File(pathTo))
}

/**
 * Plain file streams use the channel transfer. ParcelFileDescriptor.AutoCloseInputStream is a
 * FileInputStream subclass but is sent to the generic stream copy. A null input returns false
 * without touching the destination.
 */
fun copyStreamToFile(inputStream: InputStream?, dst: File?): Boolean {
    return if (inputStream == null) {
        false
    } else {
        try {
            val out = asOutputStream(dst) ?: return false
            if (inputStream is FileInputStream && inputStream !is ParcelFileDescriptor.AutoCloseInputStream) {
                copyChannel(inputStream, out)
            } else {
                copyStream(inputStream, out)
            }
        } catch (e: Exception) {
            LLog.e(e)
            false
        }
    }
}

fun isVideoMime(mimeType: String): Boolean = mimeContains(mimeType, "video")

fun isAudioMime(mimeType: String): Boolean = mimeContains(mimeType, "audio")

/**
 * Types such as "image/vnd.djvu" contain "image" but are rejected by the djvu and diskimage
 * exclusions.
 */
fun isImageMime(mimeType: String): Boolean =
    mimeContains(mimeType, "image") && !matchesPattern(mimeType, "djvu") && !matchesPattern(mimeType, "diskimage")

fun isGifMime(mimeType: String): Boolean = mimeContains(mimeType, "image/gif")

fun mimeContains(mimeType: String, mime: String): Boolean {
    return !TextUtil.isEmpty(mimeType) && !TextUtil.isEmpty(mime) && mimeType.indexOf(mime) != -1
}

fun deleteRecursivelyPath(path: String): Boolean {
    return deleteRecursively(File(path))
}

/**
 * Depth-first: children are deleted before their parent, and the walk goes on after a failure. The
 * result is true only if every delete succeeded. A path that does not exist returns true.
 */
fun deleteRecursively(fileOrDirectory: File): Boolean {
    var allDeleted = true
    if (fileOrDirectory.isDirectory) {
        fileOrDirectory.listFiles()?.toList()?.forEach { child -> allDeleted = allDeleted and deleteRecursively(child) }
    }
    return if (fileOrDirectory.exists()) (fileOrDirectory.delete() and allDeleted) else allDeleted
}

/**
 * Only the name of the file is used; the scanned path is rebuilt from dir plus that name. For
 * example, dir "/x" with file "/y/a.jpg" broadcasts "/x/a.jpg".
 */
fun scanMediaFile(context: Context, dir: String?, file: String?) {
    if (file == null) return
    val scannedFile = File(file)
    val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
    intent.data = Uri.fromFile(File(dir + "/" + scannedFile.name))
    context.sendBroadcast(intent)
}

/**
 * The name becomes a format with one %s, which saveBitmapToUri or ImageUtils.saveBitmapAsync fills
 * with a timestamp. With the debug flag set, the intent data is used as a document tree; otherwise
 * the "SELECTED" extra is used as a directory path.
 */
fun Context.saveBitmap(data: Intent?, fileName: String, bitmap: Bitmap) {
    val fileFormat = "${fileName}_%s"

    if (AppConfig.isDebugEnabled) {
        data?.data?.saveBitmapToUri(
            context = this,
            fileNameFormat = fileFormat,
            bitmap = bitmap
        )
    } else {
        data?.getStringExtra("SELECTED")?.let {
            ImageUtils.saveBitmapAsync(it, fileFormat, bitmap)
        }
    }
}


/**
 * An empty path counts as already deleted.
 */
fun deletePath(path: String): Boolean {
    if (TextUtil.isEmpty(path)) return true
    return deleteIfExists(File(path))
}

/**
 * A missing source is reported synchronously on the calling thread. Otherwise the copy runs inside
 * runOnBackground, and copyFileToUri posts the result to the main thread.
 */
fun Context.copyFileAsync(source: File?, destination: Uri, result: (Boolean) -> Unit) {
    if (source == null || !source.exists()) {
        result(false)
        return
    }
    runOnBackground {
        copyFileToUri(
            context = this,
            destination = destination,
            file = source,
            result = result
        )
    }
}

/**
 * Posts the result to the main thread exactly once: true after the copy completes, or false when
 * an exception is logged.
 */
fun copyFileToUri(
    context: Context,
    destination: Uri,
    file: File,
    result: (Boolean) -> Unit
) {
    try {
        context.contentResolver.openOutputStream(destination)?.use { out ->
            file.inputStream().use { input ->
                input.copyTo(out)
            }
        }
        postToMainThread(runnable = { result(true) })
    } catch (e: Exception) {
        LLog.e(e)
        postToMainThread(runnable = { result(false) })
    }
}

/**
 * The URI's encoded path is treated as a filesystem path. A null URI counts as deleted.
 */
fun deleteUriPath(uri: Uri?): Boolean {
    if (uri == null) return true
    return deletePath(uri.encodedPath ?: "")
}

/**
 * A persistable read permission is taken before the query. The name is the _display_name of the
 * first row, or null when the query returns no cursor or no rows.
 */
fun Uri.getDisplayName(context: Context): String? {
    val contentResolver = context.contentResolver
    contentResolver.takePersistableUriPermission(this, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val cursor = contentResolver.query(this, null, null, null, null) ?: return null
    return cursor.use {
        val columnIndex = it.getColumnIndex("_display_name")
        if (it.moveToFirst()) it.getString(columnIndex) else null
    }
}

/**
 * The file name comes from the provider's display name. The isInsideDir check rejects names that
 * resolve outside cacheDir, such as "../x". A cached file with the same name is overwritten.
 */
fun Uri.copyUriToCache(context: Context): File? {
    val fileName = this.getDisplayName(context) ?: return null
    val file = File(context.cacheDir, fileName)

    return try {
        if (!isInsideDir(context.cacheDir, file)) {
            LLog.e("File name points outside cache dir")
            return null
        }
        context.contentResolver.openInputStream(this)?.use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        file
    } catch (e: Exception) {
        LLog.e(e)
        null
    }
}

@Throws(IOException::class)
private fun isInsideDir(base: File, file: File): Boolean {
    val basePath = base.canonicalPath
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    return file.canonicalPath.startsWith(prefix)
}

@Throws(IOException::class)
fun downloadUpdateFile(update: Update): File {
    val uri = update.link?.let { Uri.parse(it) }
    val fileName = uri?.lastPathSegment
    return getTempFile(fileName ?: "")
}

/**
 * With the debug flag set, files are written into the picked document tree on a background thread,
 * with no toast and no copiedPaths call. Otherwise copyMessagesToDir writes into the "SELECTED"
 * directory, then shows a toast and reports the saved paths.
 */
fun Context.saveMessageFiles(
    data: Intent?,
    messageIds: List<Int>,
    copiedPaths: ((String, List<String>) -> Unit)? = null
) {

    fun copyMessagesToDocument(messages: List<Int>, dir: DocumentFile, context: Context) {
        for (message in messages) {
            val attachment = MediaMessages.getMessageById(message).attachmentInfo
            val mime = attachment.mimeType
            // For example, "application/zip" is created as "application/octet-stream"; every other
            // type is passed through unchanged.
            val targetMime = if (mime == "application/zip") "application/octet-stream" else mime
            // Attachments whose document cannot be created are skipped silently, and the loop goes
            // on with the next message.
            val file = dir.createFile(targetMime, attachment.fileName) ?: continue
            val fileUri = file.uri ?: continue
            fileUri.writeStreamToUri(context, attachment.openStream())
        }
    }

    if (AppConfig.isDebugEnabled) {
        data?.data?.let { uri ->
            DocumentFile.fromTreeUri(this, uri)?.let { dir ->
                runOnBackground {
                    copyMessagesToDocument(messageIds, dir, this)
                }
            }
        }
    } else {
        data?.getStringExtra("SELECTED")?.let { dir ->
            runOnBackground {
                copyMessagesToDir(messageIds, dir, copiedPaths)
            }
        }
    }
}

/**
 * mapNotNull drops failed saves, so a size mismatch means at least one attachment failed and the
 * error toast is shown. copiedPaths receives the directory and only the paths that were saved. It
 * runs inside the runOnBackground block, not on a posted main-thread call.
 */
private fun copyMessagesToDir(
    messages: List<Int>,
    dir: String,
    copiedPaths: ((String, List<String>) -> Unit)?
) {
    val files = messages.mapNotNull {
        val message = MediaMessages.getMessageById(it)
        val att = message.attachmentInfo!!
        saveAttachment(att, dir)
    }
    if (files.size == messages.size) Toaster.showSaveFileCompleteLater(dir) else Toaster.showUnknownError()
    copiedPaths?.invoke(dir, files)
}

/** The saved file's path; null when it could not be written. */
fun saveAttachment(attachment: AttachmentItem, dir: String?): String? {
    // The stream is opened before the try, and the outer finally closes it on every path.
    // FileOutputStream overwrites any file that already has the same name. Only an IOException
    // during the write gives null.
    val inStream: InputStream = attachment.openStream()
    return try {
        val file = File(dir, attachment.fileName)
        try {
            FileOutputStream(file).use { out ->
                com.google.common.io.ByteStreams.copy(inStream, out)
            }
            file.absolutePath
        } catch (e: IOException) {
            LLog.e(e)
            null
        }
    } finally {
        try {
            inStream.close()
        } catch (e: IOException) {
            LLog.e(e)
        }
    }
}

/**
 * A URI that is not a document URI, or a query that throws, gives false. The flags are read from
 * column 0 because the projection holds only COLUMN_FLAGS, and they stay 0 when the cursor is
 * empty.
 */
fun Uri.isWritableDocument(): Boolean {
    if (!DocumentsContract.isDocumentUri(App.getInstance(), this)) return false

    var flags = 0
    try {
        val cur: Cursor? = App.getInstance().contentResolver
            .query(this, arrayOf(DocumentsContract.Document.COLUMN_FLAGS), null, null, null)
        cur?.use { cursor ->
            if (cursor.moveToFirst()) {
                flags = cursor.getInt(0)
            }
        }
    } catch (e: Exception) {
        LLog.e(e)
        return false
    }
    return (flags and DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT) != 0
}

/**
 * Document URIs are resolved per provider. External storage ids look like "primary:DCIM/a.jpg",
 * which becomes "<external storage dir>/DCIM/a.jpg". Download ids are either "raw:<path>" or a
 * number queried in public_downloads. Media ids look like "image:42", which is queried as _id=42
 * in that media table. Other content URIs fall back to a _data query, and file URIs return their
 * path.
 */
fun getPathFromUri(context: Context, uri: Uri): String? {
    if (DocumentsContract.isDocumentUri(context, uri)) {
        when {
            uri.isExternalStorageDocument() -> {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val storagePart = split[0]
                if ("primary".equals(storagePart, ignoreCase = true)) {
                    return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                } else {
                    // Each app-specific external directory is trimmed at "/Android/data/" to
                    // recover its volume root. The first root under which the relative path exists
                    // is returned.
                    val dirs = ContextCompat.getExternalFilesDirs(context, storagePart)
                    for (dir in dirs) {
                        val path = dir?.absolutePath ?: continue
                        val index = path.indexOf("/Android/data/")
                        if (index == -1) continue

                        val externalRoot = path.substring(0, index)
                        val fullPath = "$externalRoot/${split[1]}"
                        val fileExists = File(fullPath).exists()
                        if (fileExists) {
                            return fullPath
                        }
                    }
                }
            }

            uri.isDownloadsDocument() -> {
                val id: String = DocumentsContract.getDocumentId(uri)
                if (id.startsWith("raw:")) {
                    return id.removePrefix("raw:")
                }
                try {
                    val dirUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        id.toLong()
                    )
                    return getDataPath(context, dirUri, null, null)
                } catch (e: NumberFormatException) {
                    LLog.e(e)
                }
            }

            uri.isMediaDocument() -> {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                when (type) {
                    "image" -> contentUri =
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                    "video" -> contentUri =
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                    "audio" -> contentUri =
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

                    else -> {}
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                if (contentUri != null) {
                    return getDataPath(context, contentUri, selection, selectionArgs)
                }
            }
        }
    } else if ("content".equals(uri.scheme, ignoreCase = true)) {
        return if (uri.isGooglePhotosUri()) {
            uri.lastPathSegment
        } else getDataPath(context, uri, null, null)
    } else if ("file".equals(uri.scheme, ignoreCase = true)) {
        return uri.path
    }
    return null
}

/**
 * Reads the legacy _data column from the first row. The result is null when there is no cursor, no
 * rows, no such column, or any exception.
 */
fun getDataPath(
    context: Context, uri: Uri,
    selection: String?,
    selectionArgs: Array<String>?
): String? {
    val column = "_data"
    val projection = arrayOf(column)
    return try {
        val cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
        if (cursor != null) {
            cursor.use {
                if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndex(column)
                    if (columnIndex != -1) {
                        return it.getString(columnIndex)
                    }
                }
            }
        }
        null
    } catch (e: Exception) {
        LLog.e(e)
        null
    }
}

/**
 * The functions above as FileUtils.x, the form Java and Kotlin callers reach them in; the names
 * callers know them by that differ from the functions' own come last.
 */
object FileUtils {
    @JvmStatic fun closeQuietly(cl: Closeable?) = sa.xd.closeQuietly(cl)
    @JvmStatic fun consumePendingUri(): Uri? = sa.xd.consumePendingUri()
    @JvmStatic fun copyFileAsync(context: Context, source: File?, destination: Uri, result: (Boolean) -> Unit) =
        context.copyFileAsync(source, destination, result)
    @JvmStatic fun copyFilePath(src: String, dst: String): Boolean = sa.xd.copyFilePath(src, dst)
    @JvmStatic fun copyStreamToPath(inputStream: InputStream?, pathTo: String): Boolean = sa.xd.copyStreamToPath(inputStream, pathTo)
    @JvmStatic fun createFileIcon(ext: String): Drawable? = sa.xd.createFileIcon(ext)
    @JvmStatic fun createFileIconForExt(ext: FileMeta): Drawable? = sa.xd.createFileIconForExt(ext)
    @JvmStatic fun deleteFile(path: String) = sa.xd.deleteFile(path)
    @JvmStatic fun deletePath(path: String): Boolean = sa.xd.deletePath(path)
    @JvmStatic fun deleteRecursivelyPath(path: String): Boolean = sa.xd.deleteRecursivelyPath(path)
    @JvmStatic fun downloadAttachments(messages: List<MessageItem>, onDownloadEnded: VoidCallback) =
        sa.xd.downloadAttachments(messages, onDownloadEnded)
    @JvmStatic fun downloadUpdateFile(update: Update): File = sa.xd.downloadUpdateFile(update)
    @JvmStatic fun ensureParentDirs(file: File): Boolean = sa.xd.ensureParentDirs(file)
    @JvmStatic fun findExternalStorage(): File? = sa.xd.findExternalStorage()
    @JvmStatic fun getBaseName(path: String): String = sa.xd.getBaseName(path)
    @JvmStatic fun getFileExtension(name: String): String = sa.xd.getFileExtension(name)
    @JvmStatic fun getMimeType(path: Uri): String? = sa.xd.getMimeType(path)
    @JvmStatic fun getMimeTypeFromPath(path: String?): String? = sa.xd.getMimeTypeFromPath(path)
    @JvmStatic fun getPathFromIntent(context: Context, data: Intent?): String? = context.getPathFromIntent(data)
    @JvmStatic fun getUriForFile(filePath: String?): Uri? = sa.xd.getUriForFile(filePath)
    @JvmStatic fun hasMimeType(path: Uri?, mime: String): Boolean = sa.xd.hasMimeType(path, mime)
    @JvmStatic fun isAudioMime(mimeType: String): Boolean = sa.xd.isAudioMime(mimeType)
    @JvmStatic fun isCallRecording(path: FileInfo): Boolean = sa.xd.isCallRecording(path)
    @JvmStatic fun isGifMime(mimeType: String): Boolean = sa.xd.isGifMime(mimeType)
    @JvmStatic fun isGifUri(path: Uri?): Boolean = sa.xd.isGifUri(path)
    @JvmStatic fun isHeicUri(path: Uri?): Boolean = sa.xd.isHeicUri(path)
    @JvmStatic fun isImageMime(mimeType: String): Boolean = sa.xd.isImageMime(mimeType)
    @JvmStatic fun isImageUri(path: Uri?): Boolean = sa.xd.isImageUri(path)
    @JvmStatic fun isQuickTimeUri(path: Uri?): Boolean = sa.xd.isQuickTimeUri(path)
    @JvmStatic fun isVideoMime(mimeType: String): Boolean = sa.xd.isVideoMime(mimeType)
    @JvmStatic fun isVideoUri(path: Uri?): Boolean = sa.xd.isVideoUri(path)
    @JvmStatic fun mimeContains(mimeType: String, mime: String): Boolean = sa.xd.mimeContains(mimeType, mime)
    @JvmStatic fun saveBitmap(context: Context, data: Intent?, fileName: String, bitmap: Bitmap) =
        context.saveBitmap(data, fileName, bitmap)
    @JvmStatic fun shareFileWhenReady(activity: Activity, path: String) = sa.xd.shareFileWhenReady(activity, path)
    @JvmStatic fun shareMessages(activity: Activity, messages: List<MessageItem>?) = sa.xd.shareMessages(activity, messages)

    /**
     * Alias of pickExtension: the extension if it is non-empty, else the MIME string.
     */
    @JvmStatic fun chooseNonEmpty(fromExtension: String, fromMimeType: String): String = pickExtension(fromExtension, fromMimeType)
    @JvmStatic fun decodeFileName(name: String): String = decodeName(name)
    @JvmStatic fun deleteFileIfExists(file: File?): Boolean = deleteIfExists(file)
    /**
     * Alias of consumePendingUri, so calling it also clears the pending URI.
     */
    @JvmStatic fun getCapturedImageUri(): Uri? = sa.xd.consumePendingUri()
    @JvmStatic fun getFileNameFromPath(path: String?): String? = getFileName(path)
    @JvmStatic fun getFileNameFromUri(uri: Uri?): String? = resolveFileName(uri)
    @JvmStatic fun deleteUriPath(uri: Uri?): Boolean = sa.xd.deleteUriPath(uri)
    @JvmStatic fun openUriStream(uri: Uri?): InputStream? = getUriInputStream(uri)
    @JvmStatic fun setPendingUri(uri: Uri?) = savePendingUri(uri)
    /**
     * Alias of materialize; it fills the FileMeta's name and rawExt in place.
     */
    @JvmStatic fun splitNameAndExtension(filePath: String?, result: FileMeta?): Boolean = materialize(filePath, result)
}
