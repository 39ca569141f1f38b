package sa.u;

import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

/**
 * Builds a camera2 OutputConfiguration by passing the given int and Size unchanged to its
 * constructor.
 */
public final class OutputConfigurationFactory {
    public static OutputConfiguration newOutputConfiguration(int sessionId, Size outputSize) {
        return new OutputConfiguration(sessionId, outputSize);
    }
}
