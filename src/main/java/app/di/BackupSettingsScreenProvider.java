package app.di;

import app.backupsettings.BackupSettingsPresenter;
import dagger.internal.Preconditions;

public final class BackupSettingsScreenProvider {
  private BackupSettingsScreenProvider() {
  }

  public static BackupSettingsPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideBackupSettingsPresenter());
  }
}
