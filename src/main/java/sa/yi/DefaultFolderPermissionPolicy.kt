/*
 * Grants every folder EDIT and READ_ALL, and adds DELETE only when canDelete allows it.
 */
package sa.yi

import com.app.core.generated.HubFolder

class DefaultFolderPermissionPolicy : FolderPermissionPolicy {

    override fun permissionsFor(folder: HubFolder): List<FolderPermissionPolicy.FolderPermission> {
        return if (canDelete(folder))
            listOf(
                FolderPermissionPolicy.FolderPermission.EDIT,
                FolderPermissionPolicy.FolderPermission.READ_ALL,
                FolderPermissionPolicy.FolderPermission.DELETE,
            )
        else
            listOf(
                FolderPermissionPolicy.FolderPermission.EDIT,
                FolderPermissionPolicy.FolderPermission.READ_ALL,
            )
    }

    /**
     * A workspace folder or the default folder returns false; any other folder returns true.
     */
    fun canDelete(folder: HubFolder): Boolean {
        return !folder.isWorkspace && !folder.isDefault
    }

}
