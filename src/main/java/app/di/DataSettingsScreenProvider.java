/*
 * Returns the StorageSettingsPresenter from ScreenFactory.provideStorageSettingsPresenter, with a
 * null result causing a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.wg.StorageSettingsPresenter;

public final class DataSettingsScreenProvider {
  private DataSettingsScreenProvider() {
  }

  public static StorageSettingsPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideStorageSettingsPresenter());
  }
}
