package sa.sellerix

import android.content.Context
import com.app.core.generated.HubFolder
import app.text.FragmentHost.FolderType

// The folder helpers of HubFolders.kt in the member forms the chat list calls them by.

val HubFolder.folderType: FolderType
    get() = getFolderType(this)

val HubFolder.hubIds: Set<Int>
    get() = getHubIds(this)

fun HubFolder.getTitle(context: Context): String = getTitle(this, context)

/**
 * The folders that hold the hub, under the name the add-to-folders dialog uses.
 */
fun getFolders2(hub: com.app.core.generated.Hub): List<HubFolder> = getFolders(hub)
