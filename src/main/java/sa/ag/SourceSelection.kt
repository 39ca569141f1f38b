package sa.ag

import android.net.Uri

/**
 * One item picked in the attach panel: media and files are chosen by uri, contacts by remote id.
 */
sealed class SourceSelection {

    data class UriSelection(val uri: Uri) : SourceSelection()

    data class NameSelection(val remoteId: String) : SourceSelection()
}
