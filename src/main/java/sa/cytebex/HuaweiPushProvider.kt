/*
 * Gets push tokens from Huawei Mobile Services: isAvailable checks the services for the app, and
 * requestToken switches push on, then fetches the token on a background thread and passes it to
 * the callbacks.
 */
package sa.cytebex

import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.miratra.runOnBackground

internal class HuaweiPushProvider : PushProvider {

    override fun isAvailable(): Boolean {
        // Only a result of 0 counts as available.
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(App.getInstance()) == 0
    }

    override fun requestToken(success: (String) -> Unit, error: () -> Unit) {
        HmsMessaging.getInstance(App.getInstance()).turnOnPush().addOnSuccessListener {
            onPushTurnedOn(success, error, it)
        }.addOnFailureListener {
            // A failure to turn push on is only logged; neither callback is called.
            logError(it)
        }
    }

    companion object {

        private fun onPushTurnedOn(success: (String) -> Unit, error: () -> Unit, v: Void?) {
            // Moves the blocking token fetch off the success listener's thread.
            runOnBackground {
                fetchToken(success, error)
            }
        }

        private fun fetchToken(success: (String) -> Unit, error: () -> Unit) {
            try {
                val instance = HmsInstanceId.getInstance(App.getInstance())
                val token = instance.getToken("YOUR_HMS_APP_ID", "HCM")
                success(token)
            }
            catch (e: ApiException) {
                // An ApiException is logged and then reported through error; success is not
                // called.
                LLog.e(e)
                error()
            }
        }

        private fun logError(it: Exception) {
            LLog.e(it)
        }
    }
}
