/*
 * Screen contract that HubPresenterImpl reads hub inputs from and sends senders, folders, task
 * completion and permission errors to.
 */
package sa.rf

import android.net.Uri
import com.app.core.generated.HubFolder
import sa.lanbetec.HubConversation
import sa.lanbetec.SenderInfo
import app.activity.PresenterView

interface HubView : PresenterView {

    val name: String
    /**
     * The presenter sends this as the hub description.
     */
    val remoteId2: String
    val hub2: HubConversation
    val avatar: Uri?
    val selectedUserIds: List<String>?

    fun showFolders(folders: List<HubFolder>)
    fun setSenders(senders: List<SenderInfo>)
    fun refreshHubView()
    fun onTaskFinished()
    fun refreshSenderList()
    fun showNoPermission()
    fun notifySenderRemoved(remoteId: String)
}
