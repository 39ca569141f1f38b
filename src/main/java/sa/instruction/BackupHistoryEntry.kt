package sa.instruction

import androidx.annotation.StringRes

/**
 * One section of the instruction screen: a title and its text, as string resources.
 */
data class BackupHistoryEntry(
    @StringRes val title: Int,
    @StringRes val message: Int
)
