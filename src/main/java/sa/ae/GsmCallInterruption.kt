package sa.ae

import com.t1.android.App
import com.t1.android.utils.log.LLog

/**
 * A phone (GSM) call rang during an app call: with "decline incoming GSM calls" set, it is ended.
 */
object GsmCallInterruption {
    @JvmStatic
    fun onGsmCall() {
        val context = App.getInstance()
        if (!App.getConfig().preferences.isDeclineIncomingGsm) return
        try {
            val telecom = context.getSystemService(android.content.Context.TELECOM_SERVICE) as android.telecom.TelecomManager
            @Suppress("DEPRECATION")
            telecom.endCall()
        } catch (e: SecurityException) {
            LLog.e(e)
        }
    }
}
