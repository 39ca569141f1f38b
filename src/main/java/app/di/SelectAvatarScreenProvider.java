/*
 * Supplies the ProfileView from ScreenFactory.provideSelectAvatarPresenter, throwing
 * NullPointerException if that returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.prirorel.ProfileView;

public final class SelectAvatarScreenProvider {
  private SelectAvatarScreenProvider() {
  }

  public static ProfileView get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideSelectAvatarPresenter());
  }
}
