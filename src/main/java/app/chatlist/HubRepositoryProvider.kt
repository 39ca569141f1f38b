package app.chatlist

import com.t1.android.App
import sa.belvitro.ChatManager

/**
 * Handed to lazy, so App.getDataHub() is read at first use of the chat manager, not at construction.
 */
object HubRepositoryProvider : Function0<ChatManager> {
    override fun invoke(): ChatManager {
        return App.getDataHub().chatManager
    }
}
