/*
 * Opens a chat's conversation screen through Navigator. A null chat is passed on unchanged.
 */
package sa.teldano

import android.content.Context
import app.activity.Navigator
import sa.lanbetec.HubConversation

/**
 * Opens a chat's conversation screen.
 */
object ChatLauncher {
    @JvmStatic
    fun openChat(context: Context, chat: HubConversation?) {
        Navigator.startMessagingForChat(context, chat)
    }
}
