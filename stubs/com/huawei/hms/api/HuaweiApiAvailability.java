// Stand-in for Huawei HMS Core's com.huawei.hms.api.HuaweiApiAvailability (not in any registry
// reached here). Without the HMS Core SDK there are no Huawei Mobile Services to talk to, so the
// check answers SERVICE_MISSING (1), as the real one does on a device without HMS Core.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    public static final int SERVICE_MISSING = 1;
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
