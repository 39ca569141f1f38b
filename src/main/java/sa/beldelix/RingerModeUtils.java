/*
 * Reports whether the device ringer is in silent mode, using the application context by default;
 * vibrate mode counts as not silent.
 */
package sa.beldelix;

import android.content.Context;
import android.media.AudioManager;

import com.t1.android.App;

public class RingerModeUtils {
    public static boolean isSilentMode() {
        return isRingerSilent(App.getInstance());
    }

    public static boolean isRingerSilent(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager is treated as not silent.
        if(am == null)
            return false;

        return (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT);
    }
}
