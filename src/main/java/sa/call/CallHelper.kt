package sa.call

import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.belrivio.NotificationArguments
import sa.lanbetec.HubConversation

object CallHelper {

    /**
     * Takes down the start notification of the hub's conference once the user joins it.
     */
    @JvmStatic
    fun dismiss(hub: HubConversation) {
        AppNotificationManager.instance.cancelNotification(Channel.VIDEOCONFERENCE, NotificationArguments(chat = hub))
    }
}
