/*
 * Gets the BackupSettingsView from ScreenFactory.provideBackupSettingsPresenter; a null from the
 * module raises NullPointerException rather than being passed on.
 */
package app.di;

import sa.af.BackupSettingsView;
import dagger.internal.Preconditions;

public final class BackupSettingsScreenProvider {
  private BackupSettingsScreenProvider() {
  }

  public static BackupSettingsView get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideBackupSettingsPresenter());
  }
}
