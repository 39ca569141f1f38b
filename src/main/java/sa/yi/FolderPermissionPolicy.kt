package sa.yi

import com.app.core.generated.HubFolder

/**
 * Decides which actions a folder's options menu offers.
 */
interface FolderPermissionPolicy {
    enum class FolderPermission {
        EDIT,
        READ_ALL,
        DELETE
    }

    fun permissionsFor(folder: HubFolder): List<FolderPermission>
}
