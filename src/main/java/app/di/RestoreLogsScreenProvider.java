/*
 * Supplies the BackupLogPresenter from ScreenFactory.provideBackupLogPresenter, throwing
 * NullPointerException if that returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.ze.BackupLogPresenter;

public final class RestoreLogsScreenProvider {
  private RestoreLogsScreenProvider() {
  }

  public static BackupLogPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideBackupLogPresenter());
  }
}
