/*
 * Gives an AlarmReceiver its VideoconferenceManager by assigning the receiver's field directly.
 */
package sa.beldelix;

import com.t1.android.utils.common.AlarmReceiver;
import sa.sc.VideoconferenceManager;

public final class AlarmReceiverBinder {
    public static void setListener(AlarmReceiver receiver, VideoconferenceManager videoconferenceManager) {
        receiver.videoconferenceManager = videoconferenceManager;
    }

}
