/*
 * Returns the ProfilePresenter from ScreenFactory.provideProfilePresenter, rejecting a null result
 * with NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.cytalor.ProfilePresenter;

public final class ProfileScreenProvider {
  private ProfileScreenProvider() {
  }

  public static ProfilePresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideProfilePresenter());
  }
}
