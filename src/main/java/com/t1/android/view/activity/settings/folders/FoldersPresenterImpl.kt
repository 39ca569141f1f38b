/*
 * Keeps the form's state in the model (folderId, folderName, fragmentType, deletion mark) and the
 * chosen chats in selectedChats, keyed by each chat's localId. Editing loads a folder's chats and
 * name into that state. Saving turns them into hub vectors and creates, refills or renames the
 * folder through HubFoldersManager. After a successful save the state is reset (folderId -1) and
 * the list is shown. deletedFolderModel hands out the deletion mark once and clears it.
 */
package com.t1.android.view.activity.settings.folders

import com.app.core.generated.HubFolder
import com.app.core.generated.HubFolderIcon
import com.app.core.generated.HubFoldersManager
import com.app.core.generated.HubType
import com.app.core.generated.VectorHubFolder
import com.app.core.generated.VectorHubTypes
import com.app.core.generated.VectorHubs
import com.t1.android.model.folders.FoldersModel
import com.t1.android.utils.log.LLog
import java.util.TreeMap
import javax.inject.Inject
import sa.lanbetec.HubConversation
import sa.belvitro.ChatManager
import app.activity.BasePresenter2
import sa.miratra.runOnBackground
import shared.folders.ChatFilter
import shared.folders.FragmentType

/*
    Presenter
 */
class FoldersPresenterImpl : BasePresenter2<FoldersModel, FoldersView>(), FoldersPresenter {
    /**
     * Keyed by localId, so adding a chat twice keeps one entry, and getSelectedChats returns chats
     * in ascending localId order.
     */
    private val selectedChats = TreeMap<Int, HubConversation>()

    @Inject
    lateinit var foldersManager: HubFoldersManager

    @Inject
    lateinit var chatProvider: ChatManager

    /**
     * A null name in the model reads as an empty string.
     */
    override var folderName: String
        get() = model.folderName ?: ""
        set(value) {
            model.folderName = value
        }
    /**
     * Reading this clears the mark, so it is answered only once: after deleteFolder(5) the first
     * read returns a model with id 5 and the next read returns null. A null or negative id also
     * gives null.
     */
    override val deletedFolderModel: FoldersModel?
        get() {
            val result = FoldersModel(model.folderId, isMarkedDeleted = model.isMarkedDeleted)
            model.isMarkedDeleted = false
            return if (isValidFolderId(result.folderId) && result.isMarkedDeleted) {
                result
            } else {
                null
            }
        }

    override fun saveFolder() {
        val hubs = VectorHubs().apply {
            addAll(getSelectedChats().map { it.hub })
        }
        val types = VectorHubTypes().apply {
            // Every HubType entry is passed, so no hub type is excluded from the folder.
            addAll(HubType.entries)
        }
        val folderName = this.folderName
        // An empty name stops the save with an error and keeps the selection, so the user can fix
        // the name.
        if (folderName.isNullOrEmpty()) {
            view.showCreateError()
            return
        }
        try {
            val folder = findFolder(model.folderId)
            // When no existing folder has model.folderId, a new folder is created from the name
            // and the selected hubs.
            if (folder == null) {
                foldersManager.createHubFolder(folderName, HubFolderIcon.Custom, hubs, types, false)
            } else if (folder.isWorkspace || folder.name == folderName) {
                foldersManager.hubsManager.setHubsToFolder(folder, hubs)
            } else {
                foldersManager.changeFolder(folder, folderName, HubFolderIcon.Custom, types, false)
                foldersManager.hubsManager.setHubsToFolder(folder, hubs)
            }
        } catch (e: Exception) {
            LLog.e(e)
            view.showCreateError()
            return
        }
        // State is reset only after a successful save; -1 makes the next save create a new folder.
        selectedChats.clear()
        this.folderName = ""
        model.folderId = -1
        view.showListFolders()
    }

    override fun isChatSelected(chat: HubConversation): Boolean =
        selectedChats.containsKey(chat.localId)

    override fun toggleChat(chat: HubConversation) {
        val key = chat.localId
        if (selectedChats.containsKey(key)) {
            selectedChats.remove(key)
        } else {
            selectedChats[key] = chat
        }
    }

    override fun getHubFolders(): List<HubFolder> {
        return foldersManager.hubFolders
    }

    /**
     * Clearing also resets folderId to -1, so the form that opens creates a new folder rather than
     * editing the last one.
     */
    override fun openCreateFolder(clear: Boolean) {
        if (clear) {
            selectedChats.clear()
            folderName = ""
            model.folderId = -1
        }
        view.openCreateFolder()
    }

    override fun editFolder(folder: HubFolder) {
        // Set first so that a later saveFolder updates this folder instead of creating one.
        model.folderId = folder.id
        loadSelectedChats(folder.id)
        folderName = folder.name
        // The folder's name is passed so the view can show it as the toolbar title.
        view.openCreateFolder(folder.name)
    }

    override var fragmentType: FragmentType
        get() = model.fragmentType
        set(value) {
            model.fragmentType = value
        }

    override fun showSelectChats() {
        view.showSelectChats()
    }

    override fun clear() {
        selectedChats.clear()
        folderName = ""
    }

    override fun getSelectedChats(): List<HubConversation> =
        selectedChats.values.toList()

    override fun getCurrentFolder(): HubFolder? = findFolder(model.folderId)

    override fun setFolders(folders: List<HubFolder>) {
        // Runs off the calling thread, and the order of the given list becomes the stored folder
        // order.
        runOnBackground {
            val vector = VectorHubFolder()
            vector.addAll(folders)
            foldersManager.orderOfHubFolders = vector
        }
    }

    override fun setChatFilter(type: ChatFilter) {
        chatFilter = type
    }

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun filterChats(query: String): List<HubConversation> {
        // Each filter searches its own chat list (ALL uses notHiddenChats, CONTACTS uses
        // visibleChats, CHATS uses regularChats) by case-insensitive substring on safeName, so an
        // empty query returns that whole list.
        return when (chatFilter) {
            ChatFilter.ALL -> chatProvider.notHiddenChats.filter { it.safeName.contains(query, ignoreCase = true) }
            ChatFilter.CONTACTS -> chatProvider.visibleChats.filter { it.safeName.contains(query, ignoreCase = true) }
            ChatFilter.CHATS -> chatProvider.regularChats.filter { it.safeName.contains(query, ignoreCase = true) }
        }
    }

    override fun deleteFolder(folderId: Int?) {
        if (folderId != null) {
            model.folderId = folderId
            model.isMarkedDeleted = true
        }
        view.showListFolders()
    }

    override fun removeFolder(folder: HubFolder) {
        foldersManager.deleteHubFolder(folder)
    }

    /**
     * Starts as ALL and is held only by this presenter.
     */
    private var chatFilter = ChatFilter.ALL

    private fun findFolder(folderId: Int): HubFolder? = foldersManager.hubFolders.firstOrNull { it.id == folderId }

    /**
     * Null and negative ids, such as the -1 used after a reset, count as no folder.
     */
    private fun isValidFolderId(folderId: Int?): Boolean = folderId != null && folderId >= 0

    private fun loadSelectedChats(folderId: Int) {
        // Only chats found in notHiddenChats whose localId matches one of the folder's hubs are
        // added, and they are merged into the existing selection.
        findFolder(folderId)?.hubs?.let { hubs ->
            val hubsIds = hubs.map { it.get_local_id() }
            chatProvider.notHiddenChats
                .filter { hubsIds.contains(it.localId) }
                .forEach { selectedChats[it.localId] = it }
        }
    }
}
