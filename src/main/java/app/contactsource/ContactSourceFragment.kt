/*
 * Shows a filterable contact list. Filter chips picked or cleared in the filter view are passed to
 * the view model, which refilters the list, and the color and name options the view model derives
 * flow back into the filter view. Loading starts once the view exists.
 */
package app.contactsource

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.logic.entity.data.CustomFilter
import com.t1.android.view.widget.FilterView
import kotlinx.coroutines.launch
import app.mediasource.BaseMediaSourceFragment
import sa.miratra.createLazy

class ContactSourceFragment : BaseMediaSourceFragment<ContactSourceViewModel>(),
    FilterView.OnFilterSelectedListener {

    companion object {
        fun create(): ContactSourceFragment {
            return ContactSourceFragment()
        }
    }

    override val viewModel by viewModels<ContactSourceViewModel>()
    override val layoutResId: Int
        get() = R.layout.fragment_contact_source

    /**
     * Both views are looked up with requireView(), so every access must happen while the view
     * exists, or it throws.
     */
    private val filterView get() = requireView().findViewById<FilterView>(R.id.filter)
    val recyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvMediaSource)

    /**
     * Selection and deselection are only forwarded; the view model keeps the active filter list
     * and does the refiltering.
     */
    override fun onFilterSelected(filter: CustomFilter) {
        viewModel.addFilter(filter)
    }

    override fun onFilterDeselected(filter: CustomFilter) {
        viewModel.removeFilter(filter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        filterView.setOnFilterSelectedListener(this)
        recyclerView.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, and the
            // StateFlow then re-delivers its latest list, so the filter view shows current
            // options.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.colorFilters.collect {
                    filterView.setColorFilters(it)
                }
            }
        }

        // This runs on every view creation, so a recreated view reloads the peer cache snapshot
        // and rebuilds both options and items.
        viewModel.loadInBackground()
    }
}
