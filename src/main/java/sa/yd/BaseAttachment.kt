package sa.yd

import android.net.Uri

/**
 * A file another app hands over by content uri.
 */
open class BaseAttachment(originalUri: Uri) : FileInfo(originalUri)
