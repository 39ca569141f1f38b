/*
 * Works out a display file name for a content URI attachment. When getMimeTypeFromQuery returns a
 * type, the name is built from its subtype and the current time, or guessed from the link URI if
 * InputContentInfoCompat was supplied. Otherwise the content resolver is queried for the
 * display-name column.
 */
package sa.yd

import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.URLUtil
import com.t1.android.App
import sa.miratra.getMimeTypeFromQuery

class ContentUriAttachment internal constructor(originalUri: Uri) :
    BaseAttachment(originalUri) {
    private var info: androidx.core.view.inputmethod.InputContentInfoCompat? = null

    constructor(info: androidx.core.view.inputmethod.InputContentInfoCompat) : this(info.contentUri) {
        this.info = info
    }

    override val fileName: String
        get() {
            val contentType = originalUri.getMimeTypeFromQuery()
            if (contentType != null) {
                val info = info
                if (info == null) {
                    val typeOfFile = contentType.substring(contentType.indexOf('/') + 1)
                    val unixTimeMs = System.currentTimeMillis()
                    // For image/jpeg at time 1000 ms this gives jpeg_1000.jpeg; the timestamp
                    // makes each read of fileName differ.
                    return "${typeOfFile}_$unixTimeMs.$typeOfFile"
                }

                val url = info.linkUri.toString()
                return URLUtil.guessFileName(url, null, null)
            }

            val selection = null
            val selectionArgs = null
            val sortOrder = null
            // Reached only when no MIME type was found; the null projection returns every column.
            val cursor =
                App.instance.contentResolver.query(originalUri, null, selection, selectionArgs, sortOrder)
            var value: String? = null
            if (cursor != null) {
                cursor.use {
                    if (it.moveToFirst()) {
                        val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        // An empty cursor or a missing DISPLAY_NAME column (index -1) leaves value
                        // null, so the getter returns an empty string.
                        value = if (nameIndex >= 0) it.getString(nameIndex) else null
                    }
                }
            }
            return value ?: ""
        }
}
