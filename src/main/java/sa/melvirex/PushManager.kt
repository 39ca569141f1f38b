package sa.melvirex

import com.app.core.generated.IFutureData_String
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.lanbetec.PushRegistration
import sa.wc.UiFutureSlot

class PushManager {
    private var callback: PushCallback? = null

    // pending result slots, removed once handled
    private val pendingResults = mutableListOf<ResultCallback>()

    // The token last registered; refresh registers it again.
    private var lastToken: String? = null

    /**
     * The transport chosen in the settings; AUTO leaves the choice to currentType.
     */
    var pushType: PushType = PushType.AUTO

    /**
     * The transport in use: the chosen one, or for AUTO the first available.
     */
    val currentType: PushType
        get() = if (pushType == PushType.AUTO) availableTypes().first() else pushType

    /**
     * Registers the last token again over the current transport, so a changed type takes effect.
     */
    fun refresh() {
        lastToken?.let { RegisterPushAction(currentType, this, it).invoke() }
    }

    /**
     * Listens for push tokens: each new token is registered with the server as this device's.
     */
    fun init(): Boolean {
        callback = object : PushCallback() {
            override fun onToken(token: String) = register(token)
            override fun onComplete() {
                LLog.d("PushManager: registration complete")
            }
            override fun onError(error: Int) = handleError(error)
            override fun onCancel() {
                LLog.d("PushManager: registration cancelled")
            }
        }
        return true
    }

    fun register(token: String) {
        lastToken = token
        val registration = PushRegistration(App.getConfig().preferences.pushType)
        registration.setPushToken(token)
        App.getConfig().apiSession.set_push_token(registration.deviceInfo)
    }

    /**
     * Registers a token that a push service (FCM, HCM) issued, under that service's type.
     */
    fun registerToken(pushType: PushType, token: String) {
        val registration = PushRegistration(pushType.name)
        registration.setPushToken(token)
        App.getConfig().apiSession.set_push_token(registration.deviceInfo)
    }

    fun handleError(error: Int) {
        LLog.e("PushManager: push registration error $error")
    }

    enum class PushType {
        AUTO, MQTT, MQTTR, FCM, HCM
    }

    /**
     * The transports that can be chosen; AUTO is not one of them, it picks among these.
     */
    fun availableTypes(): List<PushType> = PushType.values().filter { it != PushType.AUTO }

    /**
     * Passes the future's string result to callback. On any exception it logs the exception and
     * passes null instead.
     */
    class ResultCallback(val callback: (String?) -> Unit, val manager: PushManager) :
        UiFutureSlot<IFutureData_String>() {
        override fun uiHandle() {
            try {
                val result = data.wait_result_data()
                callback(result)
            } catch (e: Exception) {
                LLog.e(e)
                callback(null)
            } finally {
                // Runs after success or failure, so the slot is always reset and removed from
                // pendingResults.
                reset()
                manager.pendingResults.remove(this)
            }
        }
    }

    class RegisterPushAction(val pushType: PushType, val manager: PushManager, val token: String) :
        () -> Unit {
        override fun invoke() {
            when (pushType) {
                // Both MQTT types forward the token to the current callback. The token is dropped
                // when no callback is set.
                PushType.MQTT, PushType.MQTTR -> {
                    val callback = manager.callback
                    callback?.onToken(token)
                }
                else -> {
                    LLog.d("PushManager: registerPush, pushType: $pushType")
                }
            }
        }
    }
}
