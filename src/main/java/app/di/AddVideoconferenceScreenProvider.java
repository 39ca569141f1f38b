/*
 * Gives static access to ScreenFactory's videoconference presenter. A null from
 * provideVideoconferencePresenter throws NullPointerException instead of being returned.
 */
package app.di;

import app.videoconference.VideoconferencePresenter;
import dagger.internal.Preconditions;

public final class AddVideoconferenceScreenProvider {
  private AddVideoconferenceScreenProvider() {
  }

  public static VideoconferencePresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideVideoconferencePresenter());
  }
}
