/*
 * Static helper that puts a PreferenceStore into a SettingsPresenter's settingsManager field after
 * construction, overwriting it with whatever is passed.
 */
package sa.settings;

import common.settings.PreferenceStore;
import sa.lannenix.SettingsPresenter;

public final class SettingsPresenter_MembersInjector {
  private SettingsPresenter_MembersInjector() {
  }

  public static void injectSettings(SettingsPresenter instance, PreferenceStore settings) {
    instance.settingsManager = settings;
  }
}
