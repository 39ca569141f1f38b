/*
 * Supplies ICloudBackupManager from ManagerProviders.getCloudBackupManagerDefault, which takes no
 * AppComponent, and throws NullPointerException on a null result.
 */
package app.di;

import com.app.core.generated.ICloudBackupManager;
import dagger.internal.Preconditions;

public final class CloudSecretProvider {
  private CloudSecretProvider() {
  }

  public static ICloudBackupManager get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getCloudBackupManagerDefault());
  }
}
