/*
 * Returns the BackupService from ScreenFactory.provideBackupPresenter, throwing
 * NullPointerException when that method yields null instead of an instance.
 */
package app.di;

import sa.xe.BackupService;
import dagger.internal.Preconditions;

public final class BackupRestoreScreenProvider {
  private BackupRestoreScreenProvider() {
  }

  public static BackupService get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideBackupPresenter());
  }
}
