package sa.bc

import android.content.Context
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.lanbetec.PushRegistration

/**
 * Hands a push token (own push client) or endpoint (UnifiedPush distributor) to the core session,
 * under the push type chosen in the settings, as PushManager.register does.
 */
class PushRegistrar(val context: Context) {

    /** False after the distributor reported a failed registration, until a token is registered. */
    @Volatile
    var isRegistered: Boolean = false
        private set

    fun register(token: String) {
        val config = App.getConfig()
        if (config == null) {
            LLog.i("PushRegistrar - %s", "core not started, token not registered")
            return
        }
        val registration = PushRegistration(config.preferences.pushType)
        registration.setPushToken(token)
        config.apiSession.set_push_token(registration.deviceInfo)
        isRegistered = true
    }

    /**
     * A null endpoint (an URL without a path) cannot be registered and counts as a failure.
     */
    fun sendEndpoint(endpointToken: String?) {
        if (endpointToken.isNullOrEmpty()) {
            reportFailure()
            return
        }
        register(endpointToken)
    }

    fun reportFailure() {
        LLog.i("PushRegistrar - %s", "push registration failed")
        isRegistered = false
    }

    companion object {
        @JvmStatic
        val instance: PushRegistrar by lazy { PushRegistrar(App.getInstance()) }
    }
}
