package sa.ae

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import com.t1.android.utils.log.LLog
import sa.lordadex.EventPoster

/**
 * Follows the phone's own (GSM) calls so the app's calls can give way: a ringing call, an outgoing
 * call, an answered incoming call and the end of a call are each posted for the call manager.
 */
class PhoneStateReceiver : BroadcastReceiver() {
    private var lastState: String = TelephonyManager.EXTRA_STATE_IDLE

    override fun onReceive(context: Context, intent: Intent) {
        val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE) ?: return
        if (state == lastState) return
        LLog.d("PhoneStateReceiver $lastState -> $state")
        when (state) {
            TelephonyManager.EXTRA_STATE_RINGING -> EventPoster.postShowEvent()
            TelephonyManager.EXTRA_STATE_OFFHOOK ->
                if (lastState == TelephonyManager.EXTRA_STATE_RINGING) EventPoster.postRefresh()
                else EventPoster.postResetChats()
            TelephonyManager.EXTRA_STATE_IDLE -> EventPoster.postStop()
        }
        lastState = state
    }
}
