/*
 * Broadcast receiver that, for any intent it receives, calls DateUtils.applyTimeZone and then
 * EventPoster.postReset, in that order.
 */
package app.text;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sa.lordadex.EventPoster;
import sa.beldelix.DateUtils;

public class ShutdownReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DateUtils.applyTimeZone();
        EventPoster.postReset();
    }
}
