/*
 * Supplies the SplashPresenter from ScreenFactory, throwing NullPointerException if the module
 * returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.hh.SplashPresenter;

public final class SplashScreenProvider {
  private SplashScreenProvider() {
  }

  public static SplashPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideSplashPresenter());
  }
}
