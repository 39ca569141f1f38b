// Stand-in for Huawei HMS Core's com.huawei.hms.aaid.HmsInstanceId (not in any registry reached
// here). No HMS Core is present, so a token request fails with ApiException as on a device
// without HMS Core.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(HuaweiApiAvailability.SERVICE_MISSING, "HMS Core is not available");
    }
}
