/*
 * Declares a presenter contract for picking chats by type and name, keeping their ids in a search
 * model, and clearing or restoring that selection.
 */
package app.chatsearch

import com.t1.android.model.SearchModel
import sa.lanbetec.HubConversation
import app.activity.BasePresenter
import sa.ralmeno.SearchScope

interface ChatSearch: BasePresenter {
    fun isSelected(chat: HubConversation): Boolean
    fun toggleChat(chat: HubConversation)

    fun getFilteredChats(): List<HubConversation>
    var searchModel: SearchModel

    fun countChats(type: ChatType): Int

    fun getFilter(): SearchScope
    fun clearSelection()
    fun restoreSelection()
}
