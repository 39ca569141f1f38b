/*
 * Returns the PushSettingsPresenter from ScreenFactory.providePushSettingsPresenter and throws
 * NullPointerException if that yields null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.xg.PushSettingsPresenter;

public final class ExtraSettingsScreenProvider {
  private ExtraSettingsScreenProvider() {
  }

  public static PushSettingsPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.providePushSettingsPresenter());
  }
}
