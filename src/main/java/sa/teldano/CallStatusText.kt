/*
 * Maps the call's current status to a string resource and resolves it through the application
 * instance.
 */
package sa.teldano

import com.app.core.generated.CallStatus
import com.silarc.android.R
import com.t1.android.App

/**
 * The line under the caller's name on the call screen: what the call is doing now.
 */
fun CallSession.formatStatus(): String {
    val res = when (status) {
        // Created and both waiting states depend on direction. An outgoing call reads calling,
        // then ringing, while an incoming one reads incoming throughout.
        CallStatus.Created -> if (isOutgoing) R.string.call_status_calling else R.string.call_status_incoming
        CallStatus.WaitForAnswer, CallStatus.WaitForStatus -> if (isOutgoing) R.string.call_status_ringing else R.string.call_status_incoming
        CallStatus.Connecting -> R.string.call_status_connecting
        CallStatus.Running -> R.string.call_status_connected
        CallStatus.OnHold -> R.string.call_status_on_hold
        // Offline shows reconnecting rather than ended, and any unlisted status falls back to
        // connecting.
        CallStatus.Offline -> R.string.call_status_reconnecting
        CallStatus.Stopped, CallStatus.Disconnected -> R.string.call_status_ended
        else -> R.string.call_status_connecting
    }
    return App.getInstance().getString(res)
}
