package shared.core

import android.content.Context
import android.net.ConnectivityManager
import com.t1.android.App

/**
 * Whether the system restricts the app's background data (Data Saver with the app not allowed).
 */
object NetworkMonitor {
    @Volatile
    @JvmStatic
    var isRestricted: Boolean = false
        private set

    @JvmStatic
    fun updateRestrictedState() {
        val connectivity = App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        isRestricted = connectivity.isActiveNetworkMetered &&
            connectivity.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }
}
