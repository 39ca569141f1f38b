/*
 * Sends the user to system screens that decide whether the app may keep running in the background.
 * Vendor auto-start screens are fixed component intents, and each is probed through the package
 * manager before launch, so a screen that is not installed is skipped instead of started.
 * Battery-optimization exemption is read from the power service. Only when the app is not yet
 * exempt is the top activity, as reported by LockManager, asked to show the system request,
 * falling back to the general optimization list.
 */
package shared.core

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import com.t1.android.App
import sa.dd.LockManager

object BatteryOptimizationHelper {
    /**
     * This and the next intent name the same package with different activity classes; only one of
     * them needs to resolve for the screen to open.
     */
    private val samsungIntent: Intent = Intent().setComponent(ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"))
    private val samsungBatteryIntent: Intent = Intent().setComponent(ComponentName("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"))
    private val miuiIntent: Intent = Intent().setComponent(ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"))
    private val huaweiIntent: Intent = Intent().setComponent(ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"))

    /**
     * Checks only the first two intents, so a device where only one of the last two resolves
     * reports false here even though openAutoStartSettings would still open a screen.
     */
    @JvmStatic
    fun hasAutoStartSettings(): Boolean = canResolve(samsungIntent) || canResolve(samsungBatteryIntent)

    @JvmStatic
    fun openAutoStartSettings() {
        // The order sets precedence: only the first intent that resolves is started, and if none
        // resolves nothing happens and no error is raised.
        if (canResolve(samsungBatteryIntent)) {
            startIntent(samsungBatteryIntent)
        } else if (canResolve(samsungIntent)) {
            startIntent(samsungIntent)
        } else if (canResolve(miuiIntent)) {
            startIntent(miuiIntent)
        } else if (canResolve(huaweiIntent)) {
            startIntent(huaweiIntent)
        }
    }

    @JvmStatic
    private fun canResolve(intent: Intent): Boolean {
        // An empty list means no installed activity matches, so startIntent is never reached for
        // that intent.
        val list = App.getInstance().packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return list.isNotEmpty()
    }

    private fun startIntent(intent: Intent) {
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. The assignment
        // replaces any earlier flags, and because the intents are shared fields, the flag stays
        // set on them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        App.getInstance().startActivity(intent)
    }

    /**
     * Checks if battery optimization is needed based on config and current state
     * @return True if battery optimization should be requested
     */
    @JvmStatic
    fun needsBatteryOptimizationRequest(): Boolean {
        val config = App.getConfig().ensureCreated()
        // Both must hold: with the option on and the app already exempt the result is false, and
        // with the option off it is false whatever the exemption state.
        return config.isLookAfterPowerOptimization() && !isIgnoringBatteryOptimizations()
    }

    /**
     * Checks if the app is ignoring battery optimizations
     * @return True if battery optimizations are ignored (good for performance)
     */
    @JvmStatic
    fun isIgnoringBatteryOptimizations(): Boolean {
        val alarmManager = App.getInstance().getSystemService(Context.POWER_SERVICE) as? PowerManager
        val packageName = App.getInstance().packageName
        // A missing power service yields false, which callers read as not exempt.
        return alarmManager?.isIgnoringBatteryOptimizations(packageName) ?: false
    }

    /**
     * Requests to ignore battery optimizations against package
     *
     * @param withResult true to start the request for a result, otherwise starts it plainly
     */
    @JvmStatic
    fun requestIgnoreBatteryOptimization(withResult: Boolean) {
        val alarmManager = App.getInstance().getSystemService(Context.POWER_SERVICE) as? PowerManager
        // If the power service is unavailable, no request is made at all.
        alarmManager?.also {
            if (withResult) {
                requestBatteryOptimizationExemptionForResult(it)
            } else {
                requestBatteryOptimizationExemption(it)
            }
        }
    }

    @SuppressLint("BatteryLife")
    private fun requestBatteryOptimizationExemption(powerManager: PowerManager) {
        val packageName = App.getInstance().packageName
        // An already exempt app gets no dialog.
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            val intent = Intent().apply {
                action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                data = Uri.parse("package:$packageName")
            }
            // Without a top activity nothing is launched. Starting from an activity context means
            // no NEW_TASK flag is needed.
            LockManager.getInstance().getTopActivity()?.let { activity ->
                try {
                    activity.startActivity(intent)
                } catch (_: ActivityNotFoundException) {
                    // Fallback to system settings
                    try {
                        // The list screen takes no package data. A second
                        // ActivityNotFoundException is caught and ignored.
                        activity.startActivity(Intent().apply {
                            action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                        })
                    } catch (_: ActivityNotFoundException) {
                    }
                }
            }
        }
    }

    @SuppressLint("BatteryLife")
    private fun requestBatteryOptimizationExemptionForResult(powerManager: PowerManager) {
        val packageName = App.getInstance().packageName
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            val intent = Intent().apply {
                action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                data = Uri.parse("package:$packageName")
            }
            LockManager.getInstance().getTopActivity()?.let { activity ->
                try {
                    // The outcome reaches that activity's onActivityResult under request code 50.
                    activity.startActivityForResult(intent, 50)
                } catch (_: ActivityNotFoundException) {
                    // Fallback to system settings
                    try {
                        activity.startActivityForResult(Intent().apply {
                            action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                        }, 50)
                    } catch (_: ActivityNotFoundException) {
                    }
                }
            }
        }
    }

    @SuppressLint("BatteryLife")
    @JvmStatic
    fun openBatteryOptimizationSettings() {
        val packageName = App.getInstance().packageName
        val powerManager = App.getInstance().getSystemService(Context.POWER_SERVICE) as? PowerManager
        // Unlike the request methods, this opens the list only when the app is already exempt; a
        // null service or a non-exempt state does nothing.
        if (powerManager?.isIgnoringBatteryOptimizations(packageName) == true) {
            val intent = Intent()
            intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
            LockManager.getInstance().getTopActivity()?.run {
                try {
                    // Code 50 is shared with the exemption request, so the activity's result
                    // handler cannot tell the two apart by code alone.
                    startActivityForResult(intent, 50)
                } catch (_: ActivityNotFoundException) {
                    // Settings activity not available on this device
                }
            }
        }
    }
}
