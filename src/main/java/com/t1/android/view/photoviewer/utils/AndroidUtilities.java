/*
 * Static helpers that hold screen metrics and an application context, used for dp conversion,
 * screen size, clipboard access, device id and device state. Until init runs, density comes from
 * system resources and both bar heights are 0; the clipboard, no-argument device id, lock and
 * display helpers read the stored context, so they need init first.
 */
package com.t1.android.view.photoviewer.utils;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Size;

import com.t1.android.utils.log.LLog;

/** Screen metrics, clipboard and device helpers; init(context) fills the metrics at start. */
public class AndroidUtilities {
    /**
     * System density as a default until init replaces it with the application's value.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;
    public static int statusBarHeight = 0;
    public static int navigationBarHeight = 0;

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void init(Context context) {
        // The application context is stored rather than the caller's, so the helpers can be used
        // for the life of the process.
        appContext = context.getApplicationContext();
        Resources res = appContext.getResources();
        density = res.getDisplayMetrics().density;
        statusBarHeight = getSystemDimension(res, "status_bar_height");
        navigationBarHeight = getSystemDimension(res, "navigation_bar_height");
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    private static int getSystemDimension(Resources res, String name) {
        // Looks up a platform dimension by name; if it does not exist, the id is 0 and the height
        // is 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dp(float value) {
        // Zero maps to 0; other values are rounded up, e.g. 1 at density 2.625 gives 2.625 and
        // then 3, while -1 gives -2.
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    public static int dp(int value) {
        return dp((float) value);
    }

    public static Size getScreenSize() {
        // Falls back to system metrics before init.
        DisplayMetrics metrics = appContext != null
                ? appContext.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean copyTextToClipboard(String text) {
        return setClip(ClipData.newPlainText("label", text));
    }

    /** Copies the text with its styling as HTML where it has spans, plain text otherwise. */
    public static boolean copySpannedTextToClipboard(CharSequence text) {
        if (text instanceof Spanned) {
            // The clip carries both the plain text and its HTML form.
            return setClip(ClipData.newHtmlText("label", text, Html.toHtml((Spanned) text)));
        }
        return setClip(ClipData.newPlainText("label", text));
    }

    private static boolean setClip(ClipData clip) {
        // Any exception, including a missing context before init, is logged and reported as false.
        try {
            ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            LLog.e(e);
            return false;
        }
    }

    public static String getDeviceId() {
        return getDeviceId(appContext);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The maker and model as the user knows them, e.g. "Google Pixel 7". */
    public static String getDeviceMarketName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // A model that already starts with the maker, in any letter case, is returned as is;
        // otherwise only the maker's first letter is capitalised, e.g. maker "acme" with model
        // "X1" gives "Acme X1".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        if (manufacturer.isEmpty()) {
            return model;
        }
        return Character.toUpperCase(manufacturer.charAt(0)) + manufacturer.substring(1) + " " + model;
    }

    public static boolean isScreenLocked() {
        KeyguardManager keyguard = (KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
        // With no keyguard service, the screen counts as unlocked.
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    public static boolean isDisplayOn() {
        PowerManager power = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        // With no power service, the display counts as on.
        return power == null || power.isInteractive();
    }
}
