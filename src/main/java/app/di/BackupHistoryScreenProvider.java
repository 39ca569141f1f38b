/*
 * Asks a ScreenFactory for its BackupHistoryPresenter and rejects a null result with a
 * NullPointerException instead of returning it.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.we.BackupHistoryPresenter;

public final class BackupHistoryScreenProvider {
  private BackupHistoryScreenProvider() {
  }

  public static BackupHistoryPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideBackupHistoryPresenter());
  }
}
