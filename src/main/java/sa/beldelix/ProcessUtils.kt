/*
 * Tells whether the code runs in the app's main process by comparing the package name with the
 * current process name. On P and later the name comes from Application.getProcessName. Earlier
 * versions scan the running processes for the current pid, and return null if anything is missing
 * or throws, which makes isMainProcess false.
 */
package sa.beldelix

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import com.t1.android.utils.log.LLog

object ProcessUtils {
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        return context.packageName == getCurrentProcessName(context)
    }

    fun getCurrentProcessName(context: Context): String? {
        if (BuildVersion.isAtLeastP()) {
            return Application.getProcessName()
        }
        try {
            val activityManager = (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
                ?: return null
            val appProcesses = activityManager.runningAppProcesses
                ?: return null
            val myPid = Process.myPid()
            for (process in appProcesses) {
                if (process.pid == myPid) {
                    return process.processName
                }
            }
        } catch (ex: Exception) {
            LLog.e(ex)
        }
        return null
    }
}
