/*
 * Writes the given PreferenceStore into MediaSettingsPresenter's settingsManager field; the
 * private constructor means no instance is created.
 */
package sa.mediasettings;

import common.settings.PreferenceStore;
import sa.ah.MediaSettingsPresenter;

public final class MediaSettingsPresenter_MembersInjector {
  private MediaSettingsPresenter_MembersInjector() {
  }

  public static void injectSettings(MediaSettingsPresenter instance, PreferenceStore settings) {
    instance.settingsManager = settings;
  }
}
