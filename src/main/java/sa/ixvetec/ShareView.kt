/*
 * View callbacks for the share screen, plus the current search query that the presenter reads.
 */
package sa.ixvetec

import android.net.Uri
import sa.lanbetec.HubConversation
import app.activity.PresenterView

interface ShareView : PresenterView {
    fun showChats(chats: List<HubConversation>, fromSearch: Boolean)
    fun onShareFinished()
    fun onFileReady(uri: Uri, uriTo: Uri, to: String)
    fun hideProgress()
    val searchQuery: String?
}
