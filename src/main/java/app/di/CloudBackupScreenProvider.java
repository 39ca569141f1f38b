/*
 * Returns the CloudBackupEmailPresenter from ScreenFactory.provideCloudBackupEmailPresenter, and
 * throws NullPointerException when the module yields null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.ue.CloudBackupEmailPresenter;

public final class CloudBackupScreenProvider {
  private CloudBackupScreenProvider() {
  }

  public static CloudBackupEmailPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideCloudBackupEmailPresenter());
  }
}
