/*
 * Callbacks for selection changes, picker launch, URI edits and storage requests.
 */
package sa.ag

import android.net.Uri

interface SendSourceListener {

    fun onSelectionChanged(selectedList: List<SourceSelection>)

    fun launchPicker()

    fun onUriEdit(uri: Uri)

    fun onStorageRequest()
}
