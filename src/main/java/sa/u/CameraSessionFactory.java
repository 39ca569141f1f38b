/*
 * A single static factory passes its four arguments unchanged to the camera2 SessionConfiguration
 * constructor and returns the new configuration.
 */
package sa.u;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.List;
import java.util.concurrent.Executor;

public final class CameraSessionFactory {
    public static SessionConfiguration newSessionConfiguration(
            int sessionType, List<OutputConfiguration> outputConfigs,
            Executor executor, CameraCaptureSession.StateCallback callback) {
        return new SessionConfiguration(sessionType, outputConfigs, executor, callback);
    }
}
