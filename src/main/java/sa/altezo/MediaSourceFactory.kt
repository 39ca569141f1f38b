package sa.altezo

import android.net.Uri
import androidx.fragment.app.Fragment
import sa.ag.SendSourceListener

/**
 * Builds the attach panel's gallery and recent-files panes, and previews a uri handed to the panel.
 */
object MediaSourceFactory {

    enum class Kind(val type: MediaPickerFragment.FragmentType) {
        MEDIA(MediaPickerFragment.FragmentType.MEDIA),
        FILES(MediaPickerFragment.FragmentType.FILES),
    }

    fun create(kind: Kind): Fragment = MediaPickerFragment.create(kind.type)

    /** Opens the uri in the editor, as a tap on a gallery item does. */
    fun preview(listener: SendSourceListener, uri: Uri) {
        listener.onUriEdit(uri)
    }
}
