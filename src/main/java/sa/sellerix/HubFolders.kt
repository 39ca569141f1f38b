/*
 * Classifies a HubFolder as All, Private, Group, Unread or custom, derives its tab title, and
 * moves hubs between folders through the config's folder manager. getTitle relies on
 * getFolderType, which relies on the is-predicates; only default folders can get one of the first
 * four types.
 */
package sa.sellerix

import android.content.Context
import com.app.core.generated.Hub
import com.app.core.generated.HubFolder
import com.app.core.generated.HubType
import com.app.core.generated.VectorHubs
import com.silarc.android.R
import com.t1.android.App
import app.text.FragmentHost.FolderType

public fun getFolders(hub: Hub): List<HubFolder> {
    return App.getConfig().foldersManager.hubsManager.getFolders(hub)
}

/**
 * A null folder yields an empty title; custom folders use their own name.
 */
public fun getTitle(hubFolder: HubFolder?, context: Context): String {
    var title: String = ""
    if (hubFolder != null) {
        title =
            when (getFolderType(hubFolder)) {
                FolderType.ALL     -> context.getString(R.string.tab_layout_all_title)
                FolderType.PRIVATE -> context.getString(R.string.tab_layout_private_title)
                FolderType.GROUP   -> context.getString(R.string.tab_layout_group_title)
                FolderType.UNREAD  -> context.getString(R.string.tab_layout_unread_title)
                FolderType.CUSTOM  -> hubFolder.name
            }
    }
    return title
}

/**
 * Hubs that share a local id collapse into one entry.
 */
public fun getHubIds(hubFolder: HubFolder): Set<Int> = hubFolder.hubs.map(Hub::get_local_id).toSet()

/**
 * Order matters: a default folder including both Private and RegularPrivate also satisfies
 * isPrivate and isRegularPrivate, so isAll must come first. A default unread-only folder fails the
 * first three checks and becomes UNREAD; any non-default folder is CUSTOM.
 */
public fun getFolderType(hubFolder: HubFolder): FolderType = when {
    isAll(hubFolder)     -> FolderType.ALL
    isPrivate(hubFolder) -> FolderType.PRIVATE
    isRegularPrivate(hubFolder) -> FolderType.GROUP
    isUnread(hubFolder)  -> FolderType.UNREAD
    else                 -> FolderType.CUSTOM
}

public fun isAll(hubFolder: HubFolder): Boolean =
    hubFolder.isDefault && !hubFolder.isOnlyUnread && hubFolder.isHubTypeInclude(HubType.Private) &&
        hubFolder.isHubTypeInclude(HubType.RegularPrivate)

public fun isRegularPrivate(hubFolder: HubFolder): Boolean =
    hubFolder.isDefault && !hubFolder.isOnlyUnread && hubFolder.isHubTypeInclude(HubType.RegularPrivate)

public fun isPrivate(hubFolder: HubFolder): Boolean =
    hubFolder.isDefault && !hubFolder.isOnlyUnread && hubFolder.isHubTypeInclude(HubType.Private)

public fun isUnread(hubFolder: HubFolder): Boolean =
    hubFolder.isDefault && hubFolder.isOnlyUnread

public fun updateFolderHubs(hubFolders: Set<HubFolder>, unselectedHubFolders: List<HubFolder>, hubs: List<Hub>) {
    // The hubs are copied into one native vector that every call reuses. Additions run after
    // removals, so a folder in both lists ends up containing the hubs.
    val hubsNative = VectorHubs()
    hubsNative.addAll(hubs)

    // first delete hubs from unselected folders
    unselectedHubFolders.forEach {
        App.getConfig().foldersManager.hubsManager.removeHubsFromFolder(it, hubsNative)
    }

    hubFolders.forEach {
        App.getConfig().foldersManager.hubsManager.addHubsToFolder(it, hubsNative)
    }
}
