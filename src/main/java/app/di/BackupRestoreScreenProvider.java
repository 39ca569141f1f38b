package app.di;

import app.backup.BackupPresenter;
import dagger.internal.Preconditions;

public final class BackupRestoreScreenProvider {
  private BackupRestoreScreenProvider() {
  }

  public static BackupPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideBackupPresenter());
  }
}
