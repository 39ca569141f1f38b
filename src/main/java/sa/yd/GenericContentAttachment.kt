package sa.yd

import android.net.Uri

/**
 * A content uri of any provider; its name and size come from the provider.
 */
class GenericContentAttachment(originalUri: Uri) : BaseAttachment(originalUri)
