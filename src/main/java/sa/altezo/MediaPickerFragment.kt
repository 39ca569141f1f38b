package sa.altezo

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import app.mediasource.BaseMediaSourceFragment

/**
 * The gallery or recent-files page of the attach panel: lists what MediaPickerLoader finds, one
 * page more each time the list is scrolled to its end.
 */
class MediaPickerFragment : BaseMediaSourceFragment<MediaPickerLoader>() {

    // What a picker page lists: gallery media or recent files.
    enum class FragmentType {
        MEDIA,
        FILES,
    }

    override val viewModel by viewModels<MediaPickerLoader>()
    override val layoutResId: Int
        get() = R.layout.fragment_media_source

    private val fragmentType: FragmentType
        get() = FragmentType.values()[requireArguments().getInt(ARG_TYPE)]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.rvMediaSource)
        list.layoutManager = if (fragmentType == FragmentType.MEDIA) {
            GridLayoutManager(requireContext(), 3)
        } else {
            LinearLayoutManager(requireContext())
        }
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The loader drops the request while a page is loading or after the last one.
                if (!recyclerView.canScrollVertically(1)) {
                    viewModel.loadForType(requireContext(), fragmentType)
                }
            }
        })
        viewModel.loadForType(requireContext(), fragmentType)
    }

    companion object {
        private const val ARG_TYPE = "fragment_type"

        fun create(type: FragmentType): MediaPickerFragment =
            MediaPickerFragment().apply { arguments = bundleOf(ARG_TYPE to type.ordinal) }
    }
}
