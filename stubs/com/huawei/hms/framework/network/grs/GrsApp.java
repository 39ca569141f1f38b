// Stand-in for Huawei HMS Core's com.huawei.hms.framework.network.grs.GrsApp (not in any registry
// reached here). getBrand gives the brand folder prefix of GRS assets; the plain (unbranded) build
// has none, so it is empty.
package com.huawei.hms.framework.network.grs;

public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getBrand(String separator) {
        return "";
    }
}
