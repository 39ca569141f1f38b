/*
 * Operations that HubView's presenter offers for a hub's senders, folders, parameters and
 * conference.
 */
package sa.rf

import com.app.core.generated.Conference
import com.app.core.generated.Hub
import sa.lanbetec.SenderInfo
import app.activity.BasePresenter

interface HubContract : BasePresenter {

    fun getConference(remoteId: String): Conference?

    fun removeSender(senderId: String)

    fun updateHub()

    fun sortSenders()

    fun createHub()

    /**
     * Implementations treat self as known and any other sender as unknown when no matching peer
     * exists.
     */
    fun isUnknownSender(sender: SenderInfo): Boolean

    fun addUnknownSenders()

    fun loadHubFolders(hub: Hub)

    fun startConference()

    fun deleteUser(senderId: String)
}
