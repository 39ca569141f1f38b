/*
 * Provides Android log helpers and a routine that hides alternating characters of a string. mask
 * checks the string one character at a time against the shared pattern. maskIfEnabled chooses
 * between the masked and the raw text. The two log methods pass messages through maskIfEnabled
 * before writing them to Android's Log.
 */
package sa.wb;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class LogUtils {
    public static final Pattern pattern = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    // Replaces every second digit, Latin letter or CJK character with '*'.
    public static String mask(String str) {
        // Null or empty input is returned as it is.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int length = str.length();
        // A one-character input becomes "*" even when that character would not match the pattern.
        if (1 == length) {
            return String.valueOf('*');
        }
        StringBuilder stringBuilder = new StringBuilder(length);
        char charAt;
        // Counts matching characters from 1, so the first match is kept and every even-numbered
        // match is masked. Characters that do not match are copied without advancing the count, so
        // "ab-c" gives "a*-c".
        int i = 1;
        for (int i2 = 0; i2 < length; i2++) {
            charAt = str.charAt(i2);
            if (pattern.matcher(String.valueOf(charAt)).matches()) {
                charAt = i % 2 == 0 ? '*' : charAt;
                i++;
            }
            stringBuilder.append(charAt);
        }
        return stringBuilder.toString();
    }

    public static String maskIfEnabled(String str, boolean enabled) {
        StringBuilder stringBuilder = new StringBuilder(512);
        // Null or empty input yields an empty string, never null.
        if (!TextUtils.isEmpty(str)) {
            stringBuilder.append(enabled ? mask(str) : str);
        }
        return stringBuilder.toString();
    }

    public static void logError(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Masking is turned off here, so the message is logged unchanged, and empty messages
            // are not logged at all.
            Log.e(tag, maskIfEnabled(msg, false));
        }
    }

    public static void logInfo(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.i(tag, maskIfEnabled(msg, false));
        }
    }
}
