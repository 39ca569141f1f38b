package sa.beldelix;

import android.content.res.Resources;
import android.os.Build;

import com.t1.android.utils.log.LLog;

/** API-level checks for the features the app uses, dp conversion and native library loading. */
public class BuildVersion {
    private static final int SDK = Build.VERSION.SDK_INT;

    public static final boolean isAtLeastMarshmallow = SDK >= Build.VERSION_CODES.M;
    public static final boolean isAtLeastR = SDK >= Build.VERSION_CODES.R;
    public static final boolean isAtLeastT = SDK >= Build.VERSION_CODES.TIRAMISU;
    public static final boolean IS_TIRAMISU = isAtLeastT;
    // PictureInPictureParams and enterPictureInPictureMode(params) exist from Oreo.
    public static final boolean isPipSupported = SDK >= Build.VERSION_CODES.O;
    // From Q, activities opened from a notification arrive while the app is in the background.
    public static final boolean isNotificationIntentSupported = SDK >= Build.VERSION_CODES.Q;

    public static int dpToPx(int dp) {
        return dp(dp);
    }

    public static int dp(int value) {
        return dp((float) value);
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(Resources.getSystem().getDisplayMetrics().density * value);
    }

    /** Loads lib{name}.so; false (and the error logged) when it can't be loaded. */
    public static boolean loadNativeLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            LLog.e(e, "can't load native library %s", name);
            return false;
        }
    }

    public static boolean isAtLeastOreo() {
        return SDK >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastP() {
        return SDK >= Build.VERSION_CODES.P;
    }

    public static boolean isAtLeastQ() {
        return SDK >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastR() {
        return isAtLeastR;
    }

    public static boolean isAndroid12OrLater() {
        return SDK >= Build.VERSION_CODES.S;
    }

    public static boolean isAndroid13OrLater() {
        return isAtLeastT;
    }

    public static boolean isAtLeastT() {
        return isAtLeastT;
    }

    public static boolean isAtLeastTiramisu() {
        return isAtLeastT;
    }

    public static boolean isTiramisuOrHigher() {
        return isAtLeastT;
    }

    /** Activity.isInPictureInPictureMode and TypefaceSpan(Typeface) are both there from P. */
    public static boolean isModernSdk() {
        return isAtLeastP();
    }

    public static boolean supportsTypefaceSpan() {
        return isAtLeastP();
    }

    public static boolean isMonospaceSupported() {
        return isAtLeastP();
    }

    /** PopupMenu.setForceShowIcon exists from Q. */
    public static boolean supportsForceShowIcon() {
        return isAtLeastQ();
    }

    public static boolean isIconMenuSupported() {
        return isAtLeastQ();
    }

    /** Settings.canDrawOverlays and the overlay permission screen exist from M. */
    public static boolean supportsOverlay() {
        return isAtLeastMarshmallow;
    }

    /** Badge and vibration are set per notification channel, which exists from Oreo. */
    public static boolean isBadgeSupported() {
        return isAtLeastOreo();
    }

    public static boolean isVibrationSupported() {
        return isAtLeastOreo();
    }

    /** View.performReceiveContent exists from S. */
    public static boolean supportsReceiveContent() {
        return isAndroid12OrLater();
    }

    /** ActivityManager.getHistoricalProcessExitReasons exists from R. */
    public static boolean supportsExitReasons() {
        return isAtLeastR;
    }

    /** PackageManager.getInstallSourceInfo exists from R. */
    public static boolean isInstallSourceInfoSupported() {
        return isAtLeastR;
    }
}
