/*
 * Presenter operations for the share screen: choosing a folder, searching chats, importing a file
 * and sharing to chats.
 */
package sa.ixvetec

import android.content.Intent
import android.net.Uri
import com.app.core.generated.HubFolder
import sa.lanbetec.HubConversation
import app.activity.BasePresenter

interface HubFoldersView : BasePresenter {
    fun selectFolder(position: Int)
    fun applySearch()
    fun importFile(uri: Uri)
    fun getFolders(): List<HubFolder>
    fun shareToChats(chats: List<HubConversation>, intent: Intent?)
}
