// Stand-in for Huawei HMS Core's com.huawei.hms.push.RemoteMessage (not in any registry reached
// here): the message's data payload as one string.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
