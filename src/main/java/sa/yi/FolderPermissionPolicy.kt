package sa.yi

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.app.core.generated.HubFolder
import com.silarc.android.R

/**
 * Decides which actions a folder's options menu offers.
 */
interface FolderPermissionPolicy {
    /**
     * An action of the folder menu with its title and icon; destructive ones are drawn in red.
     */
    enum class FolderPermission(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int,
        val isDestructive: Boolean = false
    ) {
        EDIT(R.string.edit, android.R.drawable.ic_menu_edit),
        READ_ALL(R.string.folder_read_all, R.drawable.ic_status_message_read),
        DELETE(R.string.action_delete, android.R.drawable.ic_menu_delete, true)
    }

    fun permissionsFor(folder: HubFolder): List<FolderPermission>
}
