/*
 * Renders a view model's item list through a lazily built adapter on a page whose layout a
 * subclass supplies, and passes clicks and check changes to the parent fragment when it is a
 * SendSourceListener. A check change rewrites the view model list, which reaches the adapter again
 * through the collection started in onViewCreated.
 */
package app.mediasource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import sa.ag.SendSourceListener
import sa.tellebex.SourceItem
import sa.tellebex.SourceItem.Companion.toSelections
import sa.uj.SourceItemAdapter

/**
 * One page of the attach panel: shows its view model's items and reports clicks and the checked
 * items to the parent SendSourceFragment.
 */
abstract class BaseMediaSourceFragment<VM : BaseMediaSourceViewModel> : Fragment() {

    abstract val viewModel: VM
    abstract val layoutResId: Int

    /**
     * Looked up on every call, so it follows the current parent; without a listening parent each
     * callback does nothing.
     */
    private val sourceListener: SendSourceListener?
        get() = parentFragment as? SendSourceListener

    val adapter by lazy {
        SourceItemAdapter(
            this,
            onStorageClick = { sourceListener?.onStorageRequest() },
            onCameraClick = { sourceListener?.launchPicker() },
            onMediaClick = { sourceListener?.onUriEdit(it.uri) },
            onCheckedChange = { item, checked -> onItemChecked(item, checked) },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is started, and StateFlow hands over the latest
            // list on each restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.items.collect { adapter.submitItems(it) }
            }
        }
    }

    private fun onItemChecked(item: SourceItem, checked: Boolean) {
        // Every entry that isSameItem matches takes the new state, and the parent gets selections
        // built from the whole new list.
        val items = viewModel.items.value.map { if (it.isSameItem(item)) it.withChecked(checked) else it }
        viewModel.replaceItems(items)
        sourceListener?.onSelectionChanged(items.toSelections())
    }
}
