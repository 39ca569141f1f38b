/*
 * Holds folder-picker state in a StateFlow. The filter narrows the visible folders by name, and
 * toggling adds or removes a folder from the id-keyed selection. applyToHub passes the selected
 * folders and every unselected folder to updateFolderHubs for one hub.
 */
package sa.yi

import androidx.lifecycle.ViewModel
import com.app.core.generated.Hub
import com.app.core.generated.HubFolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import sa.sellerix.updateFolderHubs

class FoldersViewModel : ViewModel() {
    private val state = MutableStateFlow(FoldersUiState())
    val uiState = state.asStateFlow()

    fun setFilter(query: String) {
        // Case-insensitive substring match; a blank query such as "  " shows all folders.
        val filteredOptions = if (query.isBlank()) state.value.allFolders
        else state.value.allFolders.filter {
            it.name.contains(query, true)
        }

        state.update {
            it.copy(visibleFolders = filteredOptions, filterQuery = query)
        }
    }

    fun loadFolders(allFolders: List<HubFolder>, preselected: Set<HubFolder>) {
        // Merges with the existing selection, and preselected entries win when ids clash.
        val preselectedNew = state.value.selectedFolders + preselected.associateBy { it.id }
        // Also resets the filter, so every folder is visible again.
        state.value = FoldersUiState(allFolders, allFolders, preselectedNew)
    }

    fun applyToHub(hub: Hub) {
        val data = state.value
        val folders = data.allFolders.associateBy { it.id }
        val selectedFolders = data.selectedFolders.values.toSet()
        // Example: with folder ids {1, 2, 3} and selected {2}, newFolders holds folders 1 and 3.
        val newFolders = (folders.keys - data.selectedFolders.keys).mapNotNull { folders[it] }
        val hubs = listOf(hub)
        updateFolderHubs(selectedFolders, newFolders, hubs)
    }

    fun toggleFolder(folder: HubFolder) {
        val current = state.value.selectedFolders
        // The check goes by id, so a different HubFolder instance with the same id still
        // deselects.
        val new = if (current.containsKey(folder.id)) {
            current - folder.id
        } else {
            current + (folder.id to folder)
        }
        state.update {
            it.copy(selectedFolders = new)
        }
    }
}
