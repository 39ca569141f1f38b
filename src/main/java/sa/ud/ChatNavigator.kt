/*
 * Routes a recipient to one of three screens: the user's own profile when the recipient's remote
 * id is the local user's, a contact profile when the data hub's peers hold an entry under that id,
 * otherwise the recipient screen.
 */
package sa.ud

import android.content.Context
import com.t1.android.App
import sa.lanbetec.RecipientItem
import app.activity.Navigator

object ChatNavigator {
    fun openChat(context: Context, recipient: RecipientItem) {
        if (App.getDataHub().selfRemoteId == recipient.remoteId)
            Navigator.startProfile(context)
        else {
            val peer = App.getDataHub().peers.getPeerByName(recipient.remoteId)
            if (peer != null)
                Navigator.startContactProfile(context, peer.remoteId)
            else
                Navigator.startRecipient(context, recipient.remoteId)
        }
    }
}
