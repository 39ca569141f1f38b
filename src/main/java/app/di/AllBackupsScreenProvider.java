/*
 * Gives static access to ScreenFactory's backup list presenter. A null from
 * provideBackupListPresenter throws NullPointerException instead of being returned.
 */
package app.di;

import sa.zenvevia.BackupListPresenter;
import dagger.internal.Preconditions;

public final class AllBackupsScreenProvider {
  private AllBackupsScreenProvider() {
  }

  public static BackupListPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideBackupListPresenter());
  }
}
