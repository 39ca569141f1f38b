/*
 * Returns the ChannelSettingsPresenter from ScreenFactory.provideChannelSettingsPresenter, and a
 * null result from that method raises NullPointerException.
 */
package app.di;

import app.notifications.ChannelSettingsPresenter;
import dagger.internal.Preconditions;

public final class NotificationSettingsScreenProvider {
  private NotificationSettingsScreenProvider() {
  }

  public static ChannelSettingsPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideChannelSettingsPresenter());
  }
}
