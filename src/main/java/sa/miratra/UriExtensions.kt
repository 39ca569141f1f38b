/*
 * Extension functions on Uri that work out a file's display name, extension and MIME type, and
 * pick the attachment class that reads it. Content URIs take their name from the resolver's
 * DISPLAY_NAME column; other URIs use their path. MIME types are guessed from the path name first,
 * then from the content resolver, then from the path's extension. Attachment choice compares the
 * URI authority with fixed provider names, and the specific providers are tested before the
 * general content-scheme check.
 */
package sa.miratra

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.t1.android.App
import com.t1.android.utils.log.LLog
import java.io.File
import java.io.InputStream
import java.net.URLConnection
import sa.xd.FileUtils
import sa.yd.ClipboardAttachment
import sa.yd.ContentUriAttachment
import sa.yd.FileInfo
import sa.yd.GenericContentAttachment
import sa.yd.GoogleDocsAttachment

/**
 * The file extension for mediaType. An empty mediaType is replaced by a type guessed from the URI.
 */
fun Uri.resolveExtension(mediaType: String?): String {
    // guessMimeType never returns an empty string because its last fallback is
    // application/octet-stream, so both branches hand a real type to getExtensionForMime.
    return if (mediaType.isNullOrEmpty()) {
        getExtensionForMime(guessMimeType())
    } else {
        getExtensionForMime(mediaType)
    }
}

@SuppressLint("Range")
fun Uri.buildFileExtension(mediaType: String?): String {
    var fileName: String? = null
    if (scheme == ContentResolver.SCHEME_CONTENT) {
        var cursor: Cursor? = null
        try {
            // A query failure is logged and leaves fileName null, so the name falls back to the
            // URI path below. The cursor is closed in finally on every path.
            cursor = App.instance.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME),
                null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            }
        } catch (e: Exception) {
            LLog.e(e)
        } finally {
            cursor?.close()
        }
    }

    val display: String? = if (TextUtils.isEmpty(fileName)) {
        path
    } else {
        fileName
    }

    // The extension is the text after the last dot of the display name or path, so "report.pdf"
    // gives "pdf". The extension derived from mediaType is passed as the second argument to
    // chooseNonEmpty.
    return if (!TextUtils.isEmpty(display)) {
        var ext = ""
        val dotIndex = display!!.lastIndexOf(".")
        if (dotIndex > -1) {
            ext = display.substring(dotIndex + 1, display.length)
        }
        FileUtils.chooseNonEmpty(ext, resolveExtension(mediaType))
    } else if (display == path) {
        val ext = ""
        FileUtils.chooseNonEmpty(ext, resolveExtension(mediaType))
    } else {
        FileUtils.chooseNonEmpty(display ?: "", resolveExtension(mediaType))
    }
}

fun Uri.getDisplayName(): String? {
    var pathName: String?
    if (scheme == ContentResolver.SCHEME_CONTENT) {
        var cursor: Cursor? = null
        try {
            cursor = App.instance.contentResolver.query(this,
                arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            // Unlike buildFileExtension, a query exception returns null here instead of falling
            // back to the path. A content URI with no rows also yields null.
            pathName = if (cursor != null && cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            } else {
                null
            }
        } catch (e: Exception) {
            LLog.e(e)
            return null
        } finally {
            cursor?.close()
        }
    } else {
        pathName = path
    }
    // getBaseName is applied to both the DISPLAY_NAME value and a raw path.
    return if (pathName != null) FileUtils.getBaseName(pathName) else null
}

fun Uri.createDataSource(): FileInfo {
    return if (isGoogleDocsUri()) {
        GoogleDocsAttachment(this)
    } else if (isGenericContentUri()) {
        GenericContentAttachment(this)
    } else {
        FileInfo(this)
    }
}

fun Uri.openInputStream(): InputStream {
    // The clipboard check must run before isGenericContentUri. That function also accepts content
    // URIs from this provider, so reversing the order would send them to GenericContentAttachment.
    return if (isGoogleDocsUri()) {
        GoogleDocsAttachment(this).openStream()
    } else if (isGoogleInputMethodUri()) {
        ContentUriAttachment(this).openStream()
    } else if (isSamsungClipboardUri()) {
        ClipboardAttachment(this).openStream()
    } else if (isGenericContentUri()) {
        GenericContentAttachment(this).openStream()
    } else {
        FileInfo(this).openStream()
    }
}

fun Uri.guessMimeType(): String {
    var mimeType: String
    // First step guesses from the file name in encodedPath, for example "/x/a.png" gives
    // "image/png". Exceptions here and in the third step are swallowed so that the next fallback
    // runs.
    mimeType = try {
        URLConnection.guessContentTypeFromName(encodedPath) ?: ""
    } catch (e: Exception) {
        ""
    }
    if (TextUtils.isEmpty(mimeType)) {
        mimeType = App.instance.contentResolver.getType(this) ?: ""
    }
    if (TextUtils.isEmpty(mimeType)) {
        // Last resort builds "application/" plus the path's extension, so "/x/a.xyz" gives
        // "application/xyz". With no extension, or on any exception, it gives
        // application/octet-stream.
        mimeType = try {
            val extension = MimeTypeMap.getFileExtensionFromUrl(File(path).toURI().toURL().toString())
            if (!TextUtils.isEmpty(extension)) {
                "application/$extension"
            } else "application/octet-stream"
        } catch (e: Exception) {
            "application/octet-stream"
        }
    }
    return mimeType
}

fun Uri.getMimeTypeFromQuery(): String? {
    val url = toString()
    if (!url.contains("mimeType=")) return null
    val mimeTypeIndex = url.indexOf("mimeType=")
    val len = "mimeType=".length
    val end = url.substring(mimeTypeIndex + len)
    val ampIndex = end.indexOf("&")
    // ampIndex is relative to the value part, so shift it back into the full url
    val mimeType = url.substring(mimeTypeIndex + len,
        if (ampIndex < 0) url.length else mimeTypeIndex + len + ampIndex)
    // Only %2F is decoded and other escapes stay as they are, so "mimeType=image%2Fpng&x=1" gives
    // "image/png".
    return mimeType.replace("%2F", "/")
}

fun Uri.getPathFileName(): String {
    // A URI with no encoded path gives "_", and so does a null result from decodeFileName.
    val safePath: String = encodedPath ?: return "_"
    val decodeFileName = FileUtils.decodeFileName(safePath)
    return decodeFileName ?: "_"
}

fun Uri.isSamsungClipboardUri(): Boolean {
    return authority?.contains("com.sec.android.semclipboardprovider") ?: false
}

fun Uri.isGoogleInputMethodUri(): Boolean {
    return authority?.contains("com.google.android.inputmethod.") ?: false
}

fun Uri.isGoogleDocsUri(): Boolean {
    return authority?.contains("com.google.android.apps.docs.storage") ?: false
}

/**
 * True for any content-scheme URI outside the docs and input-method providers; the clipboard
 * provider is not excluded by this check.
 */
fun Uri.isGenericContentUri(): Boolean {
    return !isGoogleDocsUri() && !isGoogleInputMethodUri() &&
            scheme == ContentResolver.SCHEME_CONTENT
}
