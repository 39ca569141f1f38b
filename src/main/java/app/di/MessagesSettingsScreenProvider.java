/*
 * Provides the MediaSettingsPresenter from ScreenFactory.provideMediaSettingsPresenter and throws
 * NullPointerException when that returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.ah.MediaSettingsPresenter;

public final class MessagesSettingsScreenProvider {
  private MessagesSettingsScreenProvider() {
  }

  public static MediaSettingsPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideMediaSettingsPresenter());
  }
}
