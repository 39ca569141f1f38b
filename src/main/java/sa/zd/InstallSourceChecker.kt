/*
 * Reports whether Google Play services answer SUCCESS for the app instance, and whether the
 * installer package is one of two store package names.
 */
package sa.zd

import android.content.Context
import android.content.pm.InstallSourceInfo
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.t1.android.App
import sa.beldelix.BuildVersion

object InstallSourceChecker {
    fun isPlayServicesAvailable(): Boolean {
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(App.instance) == ConnectionResult.SUCCESS
    }

    fun isInstalledFromPlayStore(context: Context): Boolean {
        var installerPackageName: String? = null
        try {
            // Uses getInstallSourceInfo where BuildVersion reports support, else the deprecated
            // getInstallerPackageName.
            installerPackageName = if (BuildVersion.isInstallSourceInfoSupported()) {
                val sourceInfo: InstallSourceInfo =
                    context.packageManager.getInstallSourceInfo(context.packageName)
                sourceInfo.installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
            }
        } catch (ignored: Exception) {
        }
        // A null name, including one left by a caught exception, returns false.
        return (installerPackageName == "com.android.vending"
                || installerPackageName == "com.huawei.appmarket")
    }
}
