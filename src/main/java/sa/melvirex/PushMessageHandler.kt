/*
 * Handles an incoming push message. When the core has reached its End stage and a data hub exists,
 * it refreshes the restricted network state and wakes the profile. It also posts a restriction
 * notification while the app is in the background, and checks for updates on eventNewVersion.
 * Otherwise it may ask for the passphrase, then queues the push.
 */
package sa.melvirex

import com.app.core.generated.CoreStartStage
import com.t1.android.App
import com.t1.android.utils.log.LLog
import shared.core.NetworkMonitor
import sa.belrivio.AppNotificationManager
import sa.belrivio.Channel
import sa.beldelix.isWrongPasswordError
import sa.fl.enqueuePush

object PushMessageHandler {

    @JvmStatic
    fun handleMessage(method: String?, msg: PushData?) {
        val profile = App.getDataHub()
        val coreManager = App.getRootComponent()
        if (coreManager != null && coreManager.stage === CoreStartStage.End && profile != null) {
            LLog.d("PushMessageData eventType: " + msg?.eventType)
            val monitor = NetworkMonitor
            monitor.updateRestrictedState()
            val state = App.getAppState()
            if (state != null && state.isBackground) {
                if (monitor.isRestricted) {
                    AppNotificationManager.getInstance().postNotification(Channel.RESTRICT_ENABLED, null)
                }
            }
            profile.wakeUp()
            if (method == "eventNewVersion") {
                profile.refreshUpdates()
            }
        } else {
            val app = App.getInstance()
            val err = app?.lastException?.message
            // Asks for the passphrase only when the app's last exception reads as a wrong-password
            // error.
            if (isWrongPasswordError(err)) {
                AppNotificationManager.getInstance().postNotification(Channel.PASSPHRASE_INVITATION, null)
            }
            enqueuePush()
        }
    }

    /**
     * Passes the error to the root component's session, if it has one.
     */
    fun handleError(error: Int) {
        val session = App.getRootComponent().session
        session?.handleError(error)
    }
}
