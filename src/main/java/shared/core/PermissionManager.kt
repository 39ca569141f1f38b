package shared.core

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import app.dialogs.BiometricDialog
import app.activity.Navigator
import com.t1.android.App
import sa.beldelix.AppConfig
import sa.beldelix.BuildVersion
import java.util.WeakHashMap

/**
 * Permission manager class
 */
class PermissionManager private constructor() {
    companion object {
        // Special permissions that cannot be requested through the normal mechanism
        val specialPermissions: Set<String> = setOf(
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.WRITE_SETTINGS
        )

        /**
         * Created on first read of manager and then shared by every caller in the process.
         */
        private var sharedInstance: PermissionManager? = null

        /**
         * Gets permission manager instance
         * @return permission manager
         */
        val manager: PermissionManager
            get() {
                if (sharedInstance == null) {
                    sharedInstance = PermissionManager()
                }
                return sharedInstance!!
            }

        /**
         * Gets audio permission
         * @return result
         */
        val audioPermission: String
            get() = Manifest.permission.RECORD_AUDIO

        /**
         * Gets calendar permissions
         * @return result
         */
        val calendarPermissions: Array<String>
            get() = arrayOf(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )

        /**
         * Gets call permissions
         * @return result
         */
        val callPermissions: Array<String>
            get() {
                return arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.USE_SIP,
                    Manifest.permission.READ_PHONE_STATE
                )
            }

        /**
         * Gets camera permission
         * @return result
         */
        val cameraPermission: String
            get() = Manifest.permission.CAMERA

        /**
         * Gets storage permission
         * @return result
         */
        val storagePermission: String
            get() = if (BuildVersion.isAtLeastR) {
                // From R on this is MANAGE_EXTERNAL_STORAGE, which is in specialPermissions, so it
                // goes through a settings screen rather than the runtime dialog.
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }

        /**
         * Gets permissions needed to read files
         *
         * @return Permissions
         */
        val readStoragePermissions: Array<String>
            get() = if (BuildVersion.isAtLeastT) {
                // From T on, reading uses the media permissions; READ_EXTERNAL_STORAGE is only
                // asked for below T.
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }

        /**
         * Gets media permissions
         * @return result
         */
        val mediaPermissions: Array<String>
            get() {
                return arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.USE_SIP,
                    Manifest.permission.READ_PHONE_STATE
                )
            }

        /**
         * Gets write storage permission
         * @return result
         */
        val writeStoragePermission: String
            get() = if (BuildVersion.isAtLeastR) {
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            } else {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }

        /**
         * Determines whether app is allowed to draw over other apps
         * @param context Context
         * @return True if allowed, otherwise false
         */
        fun canDrawOverlays(context: Context): Boolean {
            return Settings.canDrawOverlays(context)
        }

        /**
         * Determines if app is allowed to access calendar data
         * @param context Context
         * @return True if permission denied, otherwise false
         */
        fun isCalendarDenied(context: Context): Boolean {
            // Only READ_CALENDAR is checked, so a missing WRITE_CALENDAR alone still returns
            // false.
            return androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED
        }

        /**
         * Determines whether app is allowed enter in Picture-in-Picture mode
         * @param context Context
         * @return True if allowed, otherwise false
         */
        fun isPictureInPictureAllowed(context: Context): Boolean {
            val systemService = context.getSystemService(Context.APP_OPS_SERVICE)
            val appOps = systemService as AppOpsManager
            // Only MODE_ALLOWED counts; any other mode, including MODE_DEFAULT, returns false.
            return appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(),
                context.packageName
            ) == AppOpsManager.MODE_ALLOWED
        }

        fun openSettings(context: Context) {
            Navigator.requestOverlayPermission(context)
        }

        /**
         * Checks whether all permissions are granted
         * @return True if all permissions granted, otherwise false
         */
        fun hasAllPermissions(context: Context, permissions: Array<out String>): Boolean {
            // An empty array returns true.
            for (permission in permissions) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }

        fun Activity.requestStorageThen(onGranted: () -> Unit) {
            // With debug enabled the callback runs at once, with no check and no request.
            if (AppConfig.isDebugEnabled) {
                onGranted()
                return
            }
            requestPermissionThen(storagePermission, onGranted)
        }

        fun Activity.requestStorageOrForbidden(onGranted: () -> Unit, onForbidden: (forbidden: Boolean) -> Unit) {
            if (AppConfig.isDebugEnabled) {
                onGranted()
                return
            }
            requestPermissionOrForbidden(storagePermission, onGranted, onForbidden)
        }

        fun Fragment.requestStorageThen(onGranted: () -> Unit) {
            requireActivity().requestStorageThen(onGranted)
        }

        fun Activity.requestWriteStorageThen(onGranted: () -> Unit) {
            if (AppConfig.isDebugEnabled) {
                onGranted()
                return
            }
            requestPermissionThen(writeStoragePermission, onGranted)
        }

        fun Activity.requestPermissionThen(permission: String, onGranted: () -> Unit) {
            requestPermissionsThen(arrayOf(permission), onGranted)
        }

        fun Activity.requestPermissionOrForbidden(permission: String, onGranted: () -> Unit, onForbidden: (forbidden: Boolean) -> Unit) {
            requestPermissionsOrForbidden(arrayOf(permission), onGranted, onForbidden)
        }

        /**
         * Requests permission
         * @param permission Permission
         * @param onGranted Action called when permission granted
         */
        fun Fragment.requestPermissionThen(permission: String, onGranted: () -> Unit) {
            requireActivity().requestPermissionsThen(arrayOf(permission), onGranted)
        }

        /**
         * Requests permissions
         * @param permissions Permissions
         * @param onGranted Action called when permissions granted
         */
        fun Activity.requestPermissionsThen(permissions: Array<out String>, onGranted: () -> Unit) {
            // Denial is ignored, so onGranted runs only when everything is granted.
            requestPermissionsOrForbidden(permissions, onGranted) { /* do nothing */ }
        }

        fun Activity.requestPermissionsOrForbidden(permissions: Array<out String>, onGranted: () -> Unit, onForbidden: (forbidden: Boolean) -> Unit) {
            // If a request is already pending for this activity class, nothing is requested and
            // neither callback runs.
            manager.requestPermissions(this, object : ResultListener {
                override fun onAllGranted(manager: PermissionManager) {
                    onGranted()
                }

                override fun onDenied(manager: PermissionManager, isFromDialog: Boolean) {
                    // True when the user cancelled the rationale dialog, false when the system
                    // result came back denied.
                    onForbidden(isFromDialog)
                }
            }, permissions)
        }

        fun Fragment.requestPermissionsThen(permissions: Array<out String>, onGranted: () -> Unit) {
            requireActivity().requestPermissionsThen(permissions, onGranted)
        }

        // The forms the screens call, with the activity or fragment as the first argument.

        @JvmStatic
        val instance: PermissionManager
            get() = manager

        @JvmStatic
        fun getWriteSettingsPermission(): String = Manifest.permission.WRITE_SETTINGS

        @JvmStatic
        fun getOverlayPermission(): List<String> = listOf(Manifest.permission.SYSTEM_ALERT_WINDOW)

        /**
         * onDone runs once the request is answered, whether granted or not.
         */
        @JvmStatic
        fun requestPermissions(activity: Activity, permissions: Array<out String>, onDone: () -> Unit) {
            activity.requestPermissionsOrForbidden(permissions, onDone) { onDone() }
        }

        /**
         * Storage access, for reading what another app shares.
         */
        @JvmStatic
        fun requestPermissions(activity: Activity, onGranted: () -> Unit, onForbidden: (forbidden: Boolean) -> Unit) {
            activity.requestStorageOrForbidden(onGranted, onForbidden)
        }

        @JvmStatic
        @JvmName("requestPermissionsOrForbiddenFor")
        fun requestPermissionsOrForbidden(activity: Activity, permissions: Array<out String>, onGranted: () -> Unit, onForbidden: (forbidden: Boolean) -> Unit) {
            activity.requestPermissionsOrForbidden(permissions, onGranted, onForbidden)
        }

        @JvmStatic
        fun requestPermission(activity: Activity, permission: String, onGranted: () -> Unit) {
            activity.requestPermissionThen(permission, onGranted)
        }

        @JvmStatic
        fun requestPermission(activity: Activity, permission: String, onGranted: () -> Unit, onForbidden: (forbidden: Boolean) -> Unit) {
            activity.requestPermissionOrForbidden(permission, onGranted, onForbidden)
        }

        @JvmStatic
        @JvmName("requestPermissionThenFor")
        fun requestPermissionThen(activity: Activity, permission: String, onGranted: () -> Unit) {
            activity.requestPermissionThen(permission, onGranted)
        }

        @JvmStatic
        @JvmName("requestPermissionThenFor")
        fun requestPermissionThen(fragment: Fragment, permission: String, onGranted: () -> Unit) {
            fragment.requestPermissionThen(permission, onGranted)
        }

        @JvmStatic
        @JvmName("requestStorageThenFor")
        fun requestStorageThen(activity: Activity, onGranted: () -> Unit) {
            activity.requestStorageThen(onGranted)
        }

        @JvmStatic
        @JvmName("requestStorageThenFor")
        fun requestStorageThen(fragment: Fragment, onGranted: () -> Unit) {
            fragment.requestStorageThen(onGranted)
        }

        /**
         * Runs the action once storage can be read: opening or sharing files, importing backups.
         */
        @JvmStatic
        fun runWithPermission(activity: Activity, action: () -> Unit) {
            activity.requestStorageThen(action)
        }

        @JvmStatic
        fun runWithPermissions(activity: Activity, action: () -> Unit) {
            activity.requestStorageThen(action)
        }

        @JvmStatic
        fun runWithPermissions(activity: Activity, permissions: Array<out String>, action: () -> Unit) {
            activity.requestPermissionsThen(permissions, action)
        }

        @JvmStatic
        fun runWhenReady(activity: Activity, action: () -> Unit) {
            activity.requestStorageThen(action)
        }

        @JvmStatic
        fun runIfAllowed(activity: Activity, action: () -> Unit) {
            activity.requestStorageThen(action)
        }

        @JvmStatic
        fun getRationaleText(): String = App.getInstance().getString(R.string.permission_rationale_files)

        @JvmStatic
        fun getRationaleTextForBackup(): String = App.getInstance().getString(R.string.permission_rationale_backup)

        /**
         * Asks for storage; when it is refused the rationale is shown and onDenied learns whether
         * the refusal came from the rationale dialog (the screen then has nothing to show).
         */
        @JvmStatic
        fun requestWithRationale(activity: Activity, rationaleText: String, onGranted: () -> Unit, onDenied: (killed: Boolean) -> Unit) {
            activity.requestStorageOrForbidden(onGranted) { fromDialog ->
                Toaster.showLongTextToast(activity, rationaleText)
                onDenied(fromDialog)
            }
        }
    }
    /**
     * Permission manager result listener
     */
    interface ResultListener {
        /**
         * Called when all requested permissions granted
         * @param manager PermissionManager
         */
        fun onAllGranted(manager: PermissionManager)

        /**
         * Called when denied permissions
         * @param manager PermissionManager
         * @param isFromDialog Whether request was made from explanation dialog
         */
        fun onDenied(manager: PermissionManager, isFromDialog: Boolean)
    }

    /**
     * Map of pending requests with activity class name as key
     */
    private val pendingListeners: MutableMap<String, ResultListener> = WeakHashMap()

    /**
     * Gets permissions that has not been granted
     * @param perms Permissions to check
     * @return Requested permissions not granted
     */
    fun getDeniedPermissions(context: Context, perms: Array<out String>): List<String> {
        val deniedPermissions = mutableListOf<String>()
        for (perm in perms) {
            if (!isPermissionGranted(context, perm)) {
                deniedPermissions.add(perm)
            }
        }
        return deniedPermissions
    }

    /**
     * Kept here so bindRationale can attach them again to a rationale dialog the fragment manager
     * recreated.
     */
    private var rationalePositive: BiometricDialog.Callback? = null
    private var rationaleNegative: BiometricDialog.Callback? = null

    /**
     * Clears pending request for activity
     * @param activity Activity
     */
    fun clearPendingRequests(activity: Activity) {
        // Clears every pending listener, not only this activity's; at most one is held at a time.
        if (pendingListeners.containsKey(activity::class.java.name)) {
            pendingListeners.clear()
        }
    }

    private fun getPermissionLabel(permission: String, activity: Activity): CharSequence? {
        return try {
            // This permission takes its label from an app string; others use the permission label,
            // then the group label. Returns null when neither lookup knows the name.
            if (permission == Manifest.permission.MANAGE_EXTERNAL_STORAGE) {
                activity.getString(R.string.manage_external_storage_label)
            } else {
                activity.packageManager.getPermissionInfo(permission, 0)?.loadLabel(activity.packageManager)
                    ?: activity.packageManager.getPermissionGroupInfo(permission, 0).loadLabel(activity.packageManager)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            LLog.e(e)
            null
        }
    }

    /**
     * Check if a permission is granted, handling special permissions that require system settings
     * @param context Context
     * @param permission Permission string
     * @return True if permission is granted, false otherwise
     */
    private fun isPermissionGranted(context: Context, permission: String): Boolean {
        // Special permissions are not runtime grants, so their state is read from their own
        // settings APIs.
        return when (permission) {
            Manifest.permission.SYSTEM_ALERT_WINDOW -> {
                // Special permission: Can be changed 'Draw over other apps'
                Settings.canDrawOverlays(context)
            }
            Manifest.permission.WRITE_SETTINGS -> {
                // Special permission: Can be modify system settings
                Settings.System.canWrite(context)
            }
            Manifest.permission.MANAGE_EXTERNAL_STORAGE -> {
                // Special permission: Manage all files (Android 11+)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Below R, MANAGE_EXTERNAL_STORAGE counts as granted when
                    // WRITE_EXTERNAL_STORAGE is.
                    Environment.isExternalStorageManager()
                } else {
                    // Fallback for older versions
                    androidx.core.content.PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                }
            }
            else -> {
                // Regular permissions
                androidx.core.content.PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    fun bindRationale(fragment: Fragment?) {
        // Only the fragment tagged "RATIONALE" gets the callbacks, and that tag is expected to
        // belong to a BiometricDialog.
        if (fragment?.tag == "RATIONALE") {
            (fragment as BiometricDialog)
                .setPositiveCallback(rationalePositive)
                .setNegativeCallback(rationaleNegative)
        }
    }

    private fun openAppSettings(activity: Activity) {
        val uri = Uri.fromParts("package", activity.packageName, null)
        val intent = Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(uri)
        activity.startActivity(intent)
    }

    private fun openAllFilesAccessSettings(activity: Activity) {
        // Below R this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
                    data = Uri.parse("package:${activity.packageName}")
                }
                // All special settings screens use request code 10062.
                activity.startActivityForResult(intent, 10062)
            } catch (e: Exception) {
                // If the screen for this package cannot start, the general all-files list is
                // opened instead.
                LLog.e(e)
                // Fallback to general settings
                val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                activity.startActivityForResult(intent, 10062)
            }
        }
    }

    /**
     * Requests permissions
     * @param activity Activity
     * @param listener Permission manager result listener
     * @param permissions Requested permissions
     */
    fun requestPermissions(activity: Activity, listener: ResultListener?, permissions: Array<out String>) {
        // The activity must be an AppCompatActivity, since it is cast for the rationale dialog.
        requestPermissionsInternal(activity, false, listener, permissions)
    }

    /**
     * Requests permissions
     * @param activity Activity
     * @param listener Permission manager result listener
     * @param permissions Requested permissions
     */
    private fun requestPermissionsInternal(activity: Activity, isFromDialog: Boolean, listener: ResultListener?, permissions: Array<out String>) {
        // A null listener always returns. A pending request for the same activity class blocks a
        // new one unless the retry comes from the rationale dialog.
        if (listener == null || pendingListeners.containsKey(activity.javaClass.name) && !isFromDialog) {
            return
        }

        // Separate regular and special permissions
        val regularPermissions = permissions.filter { it !in specialPermissions }
        val specialRequestedPermissions = permissions.filter { it in specialPermissions }

        // Check which regular permissions are denied
        val deniedRegularPermissions = getDeniedPermissions(activity, regularPermissions.toTypedArray())
        // Check which special permissions are denied
        val deniedSpecialPermissions = getDeniedPermissions(activity, specialRequestedPermissions.toTypedArray())

        // If we got all the permissions we asked for then break the recursion
        if (deniedRegularPermissions.isEmpty() && deniedSpecialPermissions.isEmpty()) {
            // Nothing is pending in this case, and the dialog call below returns at once on the
            // empty list. When only special permissions are denied, no system request is made and
            // no listener is stored; the dialog alone handles them.
            listener.onAllGranted(this@PermissionManager)
        } else if (deniedRegularPermissions.isNotEmpty()) {
            // Only one permission request is kept pending at a time
            pendingListeners.clear()
            pendingListeners[activity.javaClass.name] = listener

            // Every regular permission is requested, including ones already granted, with request
            // code 55. The rationale dialog below may show at the same time when special
            // permissions are denied too.
            androidx.core.app.ActivityCompat.requestPermissions(activity, regularPermissions.toTypedArray(), 55)
        }

        // Handle special permissions denied permissions with custom UI
        showRationaleDialog(activity as AppCompatActivity, deniedSpecialPermissions.toTypedArray(), deniedSpecialPermissions, listener)
    }

    /**
     * Acts only when a listener is pending for this activity class. Grant state is read again
     * rather than taken from the system result.
     */
    fun onPermissionsResult(activity: AppCompatActivity, permissions: Array<String>) {
        val name = activity::class.java.name
        if (!pendingListeners.containsKey(name)) {
            return
        }
        // Any exception here is logged and not rethrown.
        try {
            val listener = pendingListeners[name]
            val regularPermissions = permissions.filter { it !in specialPermissions }
            val specialRequestedPermissions = permissions.filter { it in specialPermissions }

            val deniedRegularPermissions = getDeniedPermissions(activity, regularPermissions.toTypedArray())
            val deniedSpecialPermissions = getDeniedPermissions(activity, specialRequestedPermissions.toTypedArray())
            if (deniedRegularPermissions.isEmpty() && deniedSpecialPermissions.isEmpty()) {
                listener?.onAllGranted(this@PermissionManager)
                // The listener is removed only on full grant. On denial it stays pending so a
                // retry from the rationale dialog can go ahead.
                pendingListeners.remove(name)
            } else {
                listener?.onDenied(this@PermissionManager, false)
                // The full requested list is passed so a retry asks for all of it, while only the
                // denied regular permissions are listed in the message.
                showRationaleDialog(activity, permissions, deniedRegularPermissions, listener!!)
            }
        } catch(e: Exception) {
            LLog.e(e)
        }
    }

    /**
     * Launches the appropriate settings intent for a special permission
     * @param activity Activity
     * @param permissions List of special permissions that need settings intents
     */
    fun launchSpecialPermissionSettings(activity: Activity, permissions: List<String>) {
        // single() throws unless exactly one permission is passed. A permission outside the three
        // cases does nothing.
        when (permissions.single()) {
            Manifest.permission.SYSTEM_ALERT_WINDOW -> {
                // ACTION_MANAGE_OVERLAY_PERMISSION - Can be changed 'Draw over other apps'
                openOverlaySettings(activity)
            }
            Manifest.permission.WRITE_SETTINGS -> {
                // ACTION_MANAGE_WRITE_SETTINGS - Can be modify system settings
                openWriteSettingsSettings(activity)
            }
            Manifest.permission.MANAGE_EXTERNAL_STORAGE -> {
                // ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION - Manage all files (Android 11+)
                openAllFilesAccessSettings(activity)
            }
        }
    }

    /**
     * Launches overlay permission settings
     * @param activity Activity
     */
    private fun openOverlaySettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
            data = Uri.parse("package:${activity.packageName}")
        }
        activity.startActivityForResult(intent, 10062)
    }

    /**
     * Launches write settings permission settings
     * @param activity Activity
     */
    private fun openWriteSettingsSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
            data = Uri.parse("package:${activity.packageName}")
        }
        activity.startActivityForResult(intent, 10062)
    }

    private fun anyShouldShowRationale(activity: Activity, permissions: List<String>): Boolean {
        return permissions.any { androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
    }

    private fun showRationaleDialog(activity: AppCompatActivity, permissions: Array<out String>, deniedPermissions: List<String>, listener: ResultListener) {
        // With nothing denied no dialog is shown, and the stored callbacks keep their old values.
        if (deniedPermissions.isEmpty()) {
            return
        }

        // One line per denied permission with no trailing newline, e.g. two denied give "- <label
        // 1>\n- <label 2>".
        val message = StringBuilder()
        for (it in deniedPermissions) {
            val permissionLabel = getPermissionLabel(it, activity)
            message.append("- $permissionLabel")
            if (deniedPermissions.indexOf(it) != deniedPermissions.size - 1) {
                message.append("\n")
            }
        }

        // Reports denial with isFromDialog true and drops the pending listener.
        rationaleNegative = BiometricDialog.Callback {
            listener.onDenied(this@PermissionManager, true)
            pendingListeners.remove(activity::class.java.name)
        }

        rationalePositive = BiometricDialog.Callback {
            // if user denied once, let's ask him until system won't show generic dialog box instead
            if (anyShouldShowRationale(activity, deniedPermissions)) {
                // isFromDialog true lets this pass the pending check in
                // requestPermissionsInternal.
                requestPermissionsInternal(activity, true, listener, permissions)
            } else {
                // No result comes back from the settings screens, so nothing stays pending.
                pendingListeners.remove(activity::class.java.name)
                // This walks the full requested list. App settings open once when the list starts
                // with a regular permission. The first special one opens its own screen and ends
                // the loop.
                for (it in permissions) {
                    if (it in specialPermissions) {
                        launchSpecialPermissionSettings(activity, listOf(it))
                        break
                    } else if (it == permissions.first()) {
                        openAppSettings(activity)
                    }
                }
            }
        }

        // The tag must match the one bindRationale looks for.
        BiometricDialog().show(
            activity.supportFragmentManager,
            R.string.permissions_error,
            message.toString(),
            R.string.grant_permissions,
            R.string.cancel,
            "RATIONALE"
        )
    }
}
