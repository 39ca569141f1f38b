package sa.teldano

import com.t1.android.utils.sip.SipService

/**
 * Keeps the running call service in step with the calls: its notification shows the current call,
 * and it leaves the foreground once no call remains.
 */
class ForegroundServicer(private val calls: CallManager) {

    /** Does nothing while the service is not running. */
    fun update() {
        val service = SipService.instance ?: return
        val call = calls.currentCall
        if (call == null) {
            service.stopCallForeground()
        } else {
            service.updateCall(call)
        }
    }
}
