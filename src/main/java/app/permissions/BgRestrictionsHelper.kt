package app.permissions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.t1.android.App

/**
 * Tracks whether Data Saver restricts this app in the background; the top bar reads the state.
 */
object BgRestrictionsHelper {

    @Volatile
    var isDataSaverActive = false
        private set

    private var receiver: BroadcastReceiver? = null

    /** Started activities that registered; the receiver lives while any of them is started. */
    private var registrations = 0

    fun updateRestrictedState() {
        val cm = App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        isDataSaverActive = cm != null &&
            cm.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }

    fun register() {
        if (registrations++ > 0) return
        val r = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateRestrictedState()
            }
        }
        App.getInstance().registerReceiver(r, IntentFilter(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED))
        receiver = r
        updateRestrictedState()
    }

    fun unregister() {
        if (registrations == 0 || --registrations > 0) return
        val r = receiver ?: return
        receiver = null
        App.getInstance().unregisterReceiver(r)
    }
}
