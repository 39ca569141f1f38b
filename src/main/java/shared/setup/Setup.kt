package shared.setup

import com.t1.android.utils.log.LLog

/**
 * The app's last start step, run once the core and the profile are up; it keeps the config it ran
 * with, and a second call is ignored.
 */
object Setup {
    @Volatile
    var config: SetupConfig? = null
        private set

    @JvmStatic
    @Synchronized
    fun initialize(setupConfig: SetupConfig) {
        if (config != null) return
        config = setupConfig
        LLog.i("Setup initialized")
    }
}
