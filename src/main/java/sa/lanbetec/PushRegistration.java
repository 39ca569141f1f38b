/*
 * Builds the DeviceInfo record that describes this device for push registration. Each setter
 * updates a public field and the DeviceInfo together, so the two always match. The constructor
 * fills the fixed device type, protocol and build numbers, a model-and-SDK display name and the
 * device id, leaving the push token for the caller to set through setPushToken.
 */
package sa.lanbetec;

import android.os.Build;

import com.app.core.generated.DeviceInfo;
import com.t1.android.view.photoviewer.utils.AndroidUtilities;

public class PushRegistration {

    public final DeviceInfo deviceInfo = new DeviceInfo();
    public String pushType;
    public String pushToken;
    public int protocolVersion;
    public String deviceId;
    public String displayName;
    public String deviceType;
    public int buildVersion;

    public PushRegistration(String pushType) {
        configure(pushType);
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public final void configure(String sender) {
        setDeviceType("AndroidC");
        setPushType(sender);
        setProtocolVersion(15);
        setBuildVersion(14111);
        // Model and SDK level joined by ";", so model X on SDK 34 gives "X;34".
        setDisplayName(Build.MODEL + ";" + Build.VERSION.SDK_INT);
        fillDeviceId();
    }

    public final void fillDeviceId() {
        setDeviceId(AndroidUtilities.getDeviceId());
    }

    public final void setBuildVersion(int buildVersion) {
        this.buildVersion = buildVersion;
        deviceInfo.set_build_version(buildVersion);
    }

    public final void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        deviceInfo.set_device_type(deviceType);
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
        deviceInfo.set_display_name(displayName);
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        deviceInfo.set_id(deviceId);
    }

    public final void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
        deviceInfo.set_protocol_version(protocolVersion);
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
        deviceInfo.set_push_token(pushToken);
    }

    public final void setPushType(String pushType) {
        this.pushType = pushType;
        deviceInfo.set_push_type(pushType);
    }
}
