package sa.yd

import android.net.Uri
import com.t1.android.App

/**
 * A document from the Google Docs provider. Such documents often have no extension in their name,
 * so the one of their MIME type is added.
 */
class GoogleDocsAttachment(originalUri: Uri) : BaseAttachment(originalUri) {
    override val fileName: String
        get() {
            val name = super.fileName
            if (name.contains('.')) return name
            val mime = App.getInstance().contentResolver.getType(originalUri) ?: return name
            val ext = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) ?: return name
            return "$name.$ext"
        }
}
