/*
 * Times app start in non-prod builds: markAppStart stores a timestamp, and a later reportAppStart
 * logs the milliseconds elapsed since then.
 */
package sa.me

import com.t1.android.App
import com.t1.android.utils.log.LLog
import sa.beldelix.AppConfig

object AppStartTimer {
    private var appStartTime = 0L
    private var messagingStartTime = 0L

    @JvmStatic
    fun reportAppStart() {
        // The report runs only while the app instance is running.
        if (!App.instance.isNotRunning) {
            if (!AppConfig.isProd) {
                if (appStartTime != 0L){
                    LLog.i("APP_START_APP ${System.currentTimeMillis() - appStartTime}")
                    // Clearing the mark means further reports log nothing until markAppStart runs
                    // again.
                    appStartTime = 0
                }
            }
        }
    }

    @JvmStatic
    fun markAppStart() {
        if (AppConfig.isProd) return

        appStartTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun markMessagingStart() {
        if (AppConfig.isProd) return

        messagingStartTime = System.currentTimeMillis()
        LLog.i("APP_START_MESSAGING")
    }
}
