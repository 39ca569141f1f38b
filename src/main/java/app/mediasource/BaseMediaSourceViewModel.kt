package app.mediasource

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import sa.tellebex.SourceItem

/**
 * Holds the list a media source screen shows; subclasses load it and hand it over on the main thread.
 */
abstract class BaseMediaSourceViewModel : ViewModel() {

    private val mutableItems = MutableStateFlow<List<SourceItem>>(emptyList())
    val items: StateFlow<List<SourceItem>> = mutableItems.asStateFlow()

    fun replaceItems(newItems: List<SourceItem>) {
        mutableItems.value = newItems
    }

    fun addItems(newItems: List<SourceItem>) {
        mutableItems.value = mutableItems.value + newItems
    }
}
