/*
 * Immutable folder-picker state: all folders, the ones matching the filter, the selection keyed by
 * folder id, and the query.
 */
package sa.yi

import com.app.core.generated.HubFolder

data class FoldersUiState(
    val allFolders: List<HubFolder> = emptyList(),
    val visibleFolders: List<HubFolder> = emptyList(),
    val selectedFolders: Map<Int, HubFolder> = emptyMap(),
    val filterQuery: String = "",
)
