/*
 * Supplies the PreferenceStore from ManagerProviders.getSettingsManager2, throwing
 * NullPointerException if it returns null.
 */
package app.di;

import common.settings.PreferenceStore;
import dagger.internal.Preconditions;

public final class SettingsProvider {
  private SettingsProvider() {
  }

  public static PreferenceStore get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getSettingsManager2());
  }
}
