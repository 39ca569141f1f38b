/*
 * Declares the folder settings presenter: the form's state (folder name, chosen chats, current
 * fragment type), folder operations such as save, edit, reorder and remove, and chat search under
 * a filter.
 */
package com.t1.android.view.activity.settings.folders

import com.app.core.generated.HubFolder
import com.t1.android.model.folders.FoldersModel
import sa.lanbetec.HubConversation
import app.activity.BasePresenter
import shared.folders.ChatFilter
import shared.folders.FragmentType

interface FoldersPresenter : BasePresenter {
    val deletedFolderModel: FoldersModel?
    var folderName: String

    fun removeFolder(folder: HubFolder)
    fun saveFolder()
    fun clear()

    fun getSelectedChats(): List<HubConversation>
    fun isChatSelected(chat: HubConversation): Boolean
    fun toggleChat(chat: HubConversation)

    /**
     * With clear left false, the name and chosen chats stay as they are, so the form can be
     * reopened without losing input.
     */
    fun openCreateFolder(clear: Boolean = false)
    fun editFolder(folder: HubFolder)

    fun setFolders(folders: List<HubFolder>)
    fun setChatFilter(type: ChatFilter)
    fun getHubFolders(): List<HubFolder>
    fun getCurrentFolder(): HubFolder?

    var fragmentType: FragmentType
    fun showSelectChats()

    /*
        Search
     */
    fun filterChats(query: String): List<HubConversation>
    /**
     * A null id only brings back the folder list.
     */
    fun deleteFolder(folderId: Int?)
}
