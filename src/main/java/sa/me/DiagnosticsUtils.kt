/*
 * Builds debug menu labels that show the echo-mode and SQL-profile state as ON or OFF, and dumps
 * logcat into a fixed file under the app's files directory.
 */
package sa.me

import com.silarc.android.R
import com.t1.android.App
import com.t1.android.utils.log.LLog
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import sa.miratra.getAppString

object DiagnosticsUtils {
    fun getEchoModeTitle(): String {
        val mode = if (!App.getConfig().preferences.isEchoMode) "OFF" else "ON"
        return getAppString(R.string.action_change_echo_mode) + " - $mode"
    }

    fun getLogcatFile(): File {
        val dir = File(App.getRootComponent().filesDir, "logs")
        val output = File(dir, "core.0.logcat.log")
        if (!output.exists()) {
            if ((!dir.exists()) && !dir.mkdirs()) {
                LLog.e("Failed to create path \"$dir\"! Logs will not be saved")
            }
            output.createNewFile()
        }

        val process = try {
            // With -d, logcat dumps the current buffer and exits, and -f writes that dump to the
            // file, so the process ends without being stopped.
            val cmd = "logcat -d -f ${output.absolutePath}"
            Runtime.getRuntime().exec(cmd)
        } catch (e: IOException) {
            LLog.e(e)
            null
        }

        // Waits at most 10 seconds; if exec failed, process is null and the file is returned as it
        // is.
        process?.waitFor(10, TimeUnit.SECONDS)

        return output
    }

    fun getSqlProfileTitle(): String {
        val mode = if (App.getConfig().isSqlProfileEnabled) "ON" else "OFF"
        return getAppString(R.string.action_sql_profile) + " - $mode"
    }
}
