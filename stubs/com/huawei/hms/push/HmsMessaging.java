// Stand-in for Huawei HMS Core's com.huawei.hms.push.HmsMessaging (not in any registry reached
// here). Without HMS Core, turning push on fails through the task's failure listeners.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;

public class HmsMessaging {
    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> turnOnPush() {
        return Task.forException(new ApiException(HuaweiApiAvailability.SERVICE_MISSING, "HMS Core is not available"));
    }
}
