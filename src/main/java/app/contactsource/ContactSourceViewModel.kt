/*
 * Holds the contact items and filter options for the fragment. A background load snapshots the
 * peer cache, derives options from it, then filters the snapshot with the active filters. Results
 * are posted to the main thread, and the filter list is synchronized because the fragment edits it
 * while filtering may run elsewhere.
 */
package app.contactsource

import com.t1.android.App
import com.t1.android.logic.entity.data.ColorLetterFilter
import com.t1.android.logic.entity.data.CustomFilter
import com.t1.android.logic.entity.data.matches
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import sa.selviro.ContactColor
import app.mediasource.BaseMediaSourceViewModel
import sa.lanbetec.PeerItem
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.tellebex.SourceItem

class ContactSourceViewModel : BaseMediaSourceViewModel() {

    private val mutableColorFilters = MutableStateFlow<List<ColorLetterFilter>>(emptyList())
    val colorFilters = mutableColorFilters.asStateFlow()

    private val filters = ArrayList<CustomFilter>()
    /**
     * This is the snapshot from the last load and stays empty until loadInBackground runs, so
     * filtering before then yields an empty list.
     */
    private var mediaItems: List<PeerItem> = emptyList()
    val repository by lazy { App.getDataHub().peerCache }

    fun loadInBackground() {
        runOnBackground {
            mediaItems = repository.peerMap.values.toList()
            // Both calls read mediaItems, so they must follow the assignment above.
            buildColorFilters()
            applyFilters()
        }
    }

    fun addFilter(filter: CustomFilter) {
        // Duplicates are ignored, so adding the same filter twice refilters only once.
        if (!filters.contains(filter)) {
            synchronized(filters) { filters.add(filter) }
            applyFilters()
        }
    }

    fun removeFilter(filter: CustomFilter) {
        synchronized(filters) { filters.remove(filter) }

        // The list is refiltered only when the removed filter reports itself active.
        if (filter.isActive())
            applyFilters()
    }

    fun buildColorFilters() {
        val letterFilters = ArrayList<ColorLetterFilter>()
        val colors = HashSet<ContactColor>()
        val letters = HashSet<String>()
        // For example, three peers where two share one color, one has no color, and they are named
        // Ann, Ann and Bo, yield one color option and two name options, with colors listed first.
        for (item in mediaItems) {
            item.color?.let {
                if (it != ContactColor.NO_COLOR) {
                    colors.add(it)
                }
            }
            letters.add(item.safeDisplayName)
        }

        letterFilters.addAll(colors.map { ColorLetterFilter(it) })
        letterFilters.addAll(letters.map { ColorLetterFilter(it) })
        postToMainThread {
            mutableColorFilters.value = letterFilters
        }
    }

    fun applyFilters() {
        // Every filter is evaluated for each item, without stopping at the first mismatch
        val currentFilters = synchronized(filters) { filters.toList() }
        val filteredItems = mediaItems.filter { item ->
            currentFilters.fold(true) { matches, filter -> matches and filter.matches(item) }
        }
        val listItems = filteredItems.map { item ->
            SourceItem.ContactSourceItem(
                avatar = item.getAvatar(),
                textAvatarProvider = item,
                remoteId = item.userId,
                name = item.displayNameOrRemoteId,
                color = item.color.colorValue
            )
        }
        postToMainThread {
            replaceItems(listItems)
        }
    }
}
