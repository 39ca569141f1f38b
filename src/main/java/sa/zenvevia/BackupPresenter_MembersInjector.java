/*
 * A static helper that stores an injected `PreferenceStore` into `BackupPresenter`'s
 * `settingsManager` field.
 */
package sa.zenvevia;

import common.settings.PreferenceStore;
import sa.af.BackupPresenter;

public final class BackupPresenter_MembersInjector {
  private BackupPresenter_MembersInjector() {
  }

  public static void injectSettings(BackupPresenter instance, PreferenceStore settings) {
    instance.settingsManager = settings;
  }
}
