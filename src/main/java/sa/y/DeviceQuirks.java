package sa.y;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirksLoader;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.QuirkSettingsHolder;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

public class DeviceQuirks {

    /**
     * Assigned from the callback registered below; volatile so get and getAll on any thread see the
     * latest assignment.
     */
    public static volatile Quirks a_4;

    static {
        // Initializes quirks for the current device.
        QuirkSettingsHolder.instance().observe(CameraXExecutors.directExecutor(), supportedQuirks -> {
            a_4 = new Quirks(DeviceQuirksLoader.loadQuirks(supportedQuirks));
            Logger.d("DeviceQuirks",
                    "camera2 DeviceQuirks = "
                            + Quirks.toString(a_4));
        });
    }

    /**
     * Retrieves specific type of {@link Quirk} on the current device.
     */
    public static <T extends Quirk> T get(Class<T> quirk) {
        return a_4.get(quirk);
    }

    /**
     * Retrieves all {@link Quirk} on the current device.
     */
    public static Quirks getAll() {
        return a_4;
    }
}
