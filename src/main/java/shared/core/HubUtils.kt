package shared.core

import com.app.core.generated.Message
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.belvitro.ChatManager
import sa.miratra.runOnBackground
import sa.miratra.scheduleDelayed

/**
 * Helpers for hubs the chat list doesn't hold yet.
 */
object HubUtils {
    private const val RETRY_DELAY_MS = 500L
    private const val MAX_TRIES = 10

    /**
     * A message arrived for a hub that has no chat yet: the chat is made from the core's hub, and
     * the message given to it. The hub may reach the profile a little after the message, so the
     * lookup is tried again a few times before the message is left to the next reload.
     */
    @JvmStatic
    fun waitForChat(hubId: String, hubs: ChatManager, message: Message) {
        runOnBackground { tryDeliver(hubId, hubs, message, 1) }
    }

    private fun tryDeliver(hubId: String, hubs: ChatManager, message: Message, attempt: Int) {
        val chat = hubs.findChatByRemoteId(hubId)
            ?: App.getDataHub().getHubById(hubId)?.let { hubs.createChatAndNotify(it) }
        if (chat != null) {
            chat.onNewMessageUi(message)
            return
        }
        if (attempt >= MAX_TRIES) {
            LLog.e("waitForChat: no hub $hubId")
            return
        }
        scheduleDelayed(Runnable { tryDeliver(hubId, hubs, message, attempt + 1) }, RETRY_DELAY_MS)
    }
}
