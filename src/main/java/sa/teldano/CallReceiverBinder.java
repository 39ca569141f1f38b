/*
 * Injects a Profile and a VideoconferenceManager into a CallBroadcastReceiver by writing its
 * fields directly; each setter overwrites the earlier value.
 */
package sa.teldano;

import com.t1.android.logic.entity.call.CallBroadcastReceiver;

import sa.sc.VideoconferenceManager;
import sa.qc.Profile;

public final class CallReceiverBinder
{
    public static void setSession(final CallBroadcastReceiver receiver, final Profile session)
    {
        receiver.profile = session;
    }

    public static void setCallbacks(final CallBroadcastReceiver receiver, final VideoconferenceManager callbacks)
    {
        receiver.videoconferenceManager = callbacks;
    }
}
