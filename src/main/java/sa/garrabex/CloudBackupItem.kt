/*
 * Holds the display data for one cloud backup row: backup info, formatted fields, selection, error
 * flag and a secret string. The sealed unfold state's two flags say whether a password field or a
 * dropdown arrow shows.
 */
package sa.garrabex

import com.app.core.generated.CloudBackupInfo

data class CloudBackupItem(
    val backupInfo: CloudBackupInfo,
    val date: String?,
    val size: String?,
    val deviceType: String?,
    val deviceSubtype: String?,
    val isSelected: Boolean = false,
    val unfoldState: UnfoldState,
    val hasError: Boolean = false,
    val secret: String = ""
) {
    /**
     * Keeps Expanded as it is and swaps the other two, so Collapsed becomes Hidden and Hidden
     * becomes Collapsed.
     */
    fun normalizeUnfoldState(): UnfoldState {
        return when (unfoldState) {
            UnfoldState.Expanded -> UnfoldState.Expanded
            UnfoldState.Collapsed -> UnfoldState.Hidden
            UnfoldState.Hidden -> UnfoldState.Collapsed
        }
    }
    sealed class UnfoldState(val hasPasswordField: Boolean, val hasDropdownArrow: Boolean) {
        object Expanded : UnfoldState(true, false)
        object Collapsed : UnfoldState(false, true)
        object Hidden : UnfoldState(false, true)
    }
}
