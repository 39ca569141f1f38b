package shared.core

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import com.t1.android.App

/**
 * Keeps whether the system restricts this app's background data (data saver), read again on each
 * updateRestrictedState.
 */
object NetworkMonitor {

    @Volatile
    @JvmStatic
    var isRestricted: Boolean = false
        private set

    @JvmStatic
    fun updateRestrictedState() {
        val manager = App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        isRestricted = manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            manager.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }
}
