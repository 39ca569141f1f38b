// Stand-in for Huawei HMS Core's com.huawei.hms.push.HmsMessageService (not in any registry reached
// here): the service base whose callbacks an app overrides; as in the SDK, the base callbacks do
// nothing.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
