/*
 * Stores the given PreferenceStore into the settingsManager field of a ChannelSettingsPresenter
 * through one static setter.
 */
package sa.channelsettings;

import app.notifications.ChannelSettingsPresenter;
import common.settings.PreferenceStore;

public final class ChannelSettingsPresenter_MembersInjector {
  private ChannelSettingsPresenter_MembersInjector() {
  }

  public static void injectSettings(ChannelSettingsPresenter instance, PreferenceStore settings) {
    instance.settingsManager = settings;
  }
}
