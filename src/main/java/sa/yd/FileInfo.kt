package sa.yd

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import com.t1.android.App
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * A file picked or shared by uri, as a message attachment reads it: its name, local path, size and
 * contents. A file uri answers from the file; a content uri asks its provider.
 */
open class FileInfo(val originalUri: Uri) {

    private fun <T> query(column: String, read: (android.database.Cursor, Int) -> T): T? {
        if (originalUri.scheme != ContentResolver.SCHEME_CONTENT) return null
        App.getInstance().contentResolver.query(originalUri, arrayOf(column), null, null, null)?.use {
            val index = it.getColumnIndex(column)
            if (index >= 0 && it.moveToFirst() && !it.isNull(index)) return read(it, index)
        }
        return null
    }

    /**
     * The name with its extension, e.g. "report.pdf".
     */
    open val fileName: String
        get() = query(OpenableColumns.DISPLAY_NAME) { c, i -> c.getString(i) }
            ?: originalUri.lastPathSegment
            ?: "file"

    open val path: String
        get() = originalUri.path ?: ""

    open val size: Long
        get() = if (originalUri.scheme == ContentResolver.SCHEME_CONTENT) {
            query(OpenableColumns.SIZE) { c, i -> c.getLong(i) } ?: 0L
        } else {
            File(path).length()
        }

    /**
     * The name without its extension.
     */
    val name: String
        get() = fileName.substringBeforeLast('.', fileName)

    val extension: String
        get() = fileName.substringAfterLast('.', "")

    open fun openStream(): InputStream =
        if (originalUri.scheme == ContentResolver.SCHEME_FILE || originalUri.scheme == null) {
            File(path).inputStream()
        } else {
            App.getInstance().contentResolver.openInputStream(originalUri)
                ?: throw FileNotFoundException(originalUri.toString())
        }
}
