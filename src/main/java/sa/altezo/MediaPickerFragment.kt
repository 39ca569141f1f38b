package sa.altezo

import androidx.fragment.app.Fragment

class MediaPickerFragment : Fragment() {

    // What a picker page lists: gallery media or recent files.
    enum class FragmentType {
        MEDIA,
        FILES,
    }
}
