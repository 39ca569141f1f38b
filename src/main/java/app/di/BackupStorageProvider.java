/*
 * Obtains the BackupManager through ManagerProviders.getBackupManager2 and throws
 * NullPointerException if the module hands back null.
 */
package app.di;

import com.app.core.generated.BackupManager;
import dagger.internal.Preconditions;

public final class BackupStorageProvider {
  private BackupStorageProvider() {
  }

  public static BackupManager get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getBackupManager2());
  }
}
