/*
 * Supplies the VideoconferencesPresenter that ScreenFactory provides, throwing
 * NullPointerException if the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.oh.VideoconferencesPresenter;

public final class VideoconferencesScreenProvider {
  private VideoconferencesScreenProvider() {
  }

  public static VideoconferencesPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideVideoconferencesPresenter());
  }
}
