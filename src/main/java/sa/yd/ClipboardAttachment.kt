/*
 * Attachment for a content URI that can carry InputContentInfoCompat; its file name joins the
 * URI's last path segment with the subtype of the first described MIME type.
 */
package sa.yd

import android.net.Uri

class ClipboardAttachment internal constructor(originalUri: Uri) :
    FileInfo(originalUri) {
    private var info: androidx.core.view.inputmethod.InputContentInfoCompat? = null
    constructor(info: androidx.core.view.inputmethod.InputContentInfoCompat) : this(info.contentUri) {
        this.info = info
    }

    override val fileName: String
        get() {
            val info = info
            if (info != null) {
                val description = info.description
                if (description != null && description.mimeTypeCount > 0) {
                    val uri = originalUri.toString()
                    // A URI ending in /42 with MIME image/png yields 42.png; without info or any
                    // MIME type the name is file.
                    val typeOfFile = uri.substring(uri.lastIndexOf('/') + 1)
                    val mimeType = description.getMimeType(0)
                    val ext = mimeType.substring(mimeType.indexOf('/') + 1)
                    return "$typeOfFile.$ext"
                }
            }

            return "file"
        }
}
