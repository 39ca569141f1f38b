/*
 * Passes the given AppComponent to ManagerProviders.getCloudBackupManager2 and returns its
 * CloudBackupManager, throwing NullPointerException if that is null.
 */
package app.di;

import com.t1.android.logic.entity.backup.cloud.CloudBackupManager;
import dagger.internal.Preconditions;
import sa.jc.AppComponent;

public final class CloudBackupManagerProvider {
  private CloudBackupManagerProvider() {
  }

  public static CloudBackupManager get(ManagerProviders module, AppComponent core) {
    return Preconditions.checkNotNullFromProvides(module.getCloudBackupManager2(core));
  }
}
