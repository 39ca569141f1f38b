/*
 * Fixed build settings in one singleton: the flavor flags are constants with only isProd true, so
 * flavor and flavorName resolve to the Prod values. Feature switches, version and app name are
 * constant, while appDisplayName, getPlatform and getDataDir read resources or the package manager
 * each time they are called.
 */
package sa.beldelix

import android.content.Context
import com.app.core.generated.AppFlavor
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import sa.miratra.getAppString

object AppConfig {
    @JvmStatic val isDev get() = false
    @JvmStatic val isTest get() = false
    @JvmStatic val isProd get() = true

    @JvmStatic val isNotProd: Boolean get() = !isProd

    @JvmField val devFlavor = AppFlavor.Dev.swigValue()
    @JvmField val testFlavor = AppFlavor.Test.swigValue()
    @JvmField val prodFlavor = AppFlavor.Prod.swigValue()

    /**
     * Checks dev, then test, then prod; with the current constants it yields prodFlavor, and the
     * error branch is reached only when all three flags are false.
     */
    @JvmStatic val flavor
        get() = when {
            isDev -> devFlavor
            isTest -> testFlavor
            isProd -> prodFlavor
            else -> error("BuildConfig.FLAVOR")
        }

    @JvmStatic val appName get() = "SA"
    @JvmStatic val appDisplayName get() = getAppString(R.string.navigation_drawer_app_name)

    @JvmStatic
    fun buildDownloadUrl(platform: String, invite: String?): String {
        return buildString {
            append("https://")
            append("api.backend.example")
            append("/latest?platform=")
            append(platform)
            if (invite != null) {
                append("&invitecode=")
                append(invite)
            }
        }
    }

    @JvmStatic
    public fun getPlatform(): String {
        return getAppString(R.string.platform)
    }

    /**
     * Reads dataDir from the package's ApplicationInfo and returns null when that info is null; if
     * the lookup throws, it logs the error and falls back to the parent of the cache directory.
     */
    @JvmStatic
    fun getDataDir(ctx: Context): String? {
        return try {
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).applicationInfo?.dataDir
        } catch (e: Exception) {
            LLog.e(e)
            return ctx.cacheDir.parent
        }
    }

    @JvmStatic val flavorName
        get() = when {
            isDev -> "dev"
            isTest -> "test"
            isProd -> "prod"
            else -> ""
        }

    @JvmStatic val isDebugEnabled: Boolean get() = isCoreEnabled
    @JvmStatic val isStagingEnabled: Boolean get() = true
    @JvmStatic val isLoggingEnabled: Boolean get() = false
    // From Android 10 (scoped storage; the manifest asks no legacy storage) the in-app chooser can't
    // list shared files, so picking a backup file or a folder goes through the system picker.
    @JvmStatic fun isSystemPickerEnabled(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
    @JvmStatic val isCoreEnabled: Boolean get() = true
    @JvmStatic val isAnalyticsEnabled: Boolean get() = false
    @JvmStatic val isCrashReportingEnabled: Boolean get() = true

    @JvmStatic val versionName get() = "1.1"
    @JvmStatic val versionCode get() = 14111
}
