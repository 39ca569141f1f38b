/*
 * Returns the PinnedPresenter from ScreenFactory.providePinnedPresenter, throwing
 * NullPointerException on a null value.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.dorvatra.PinnedPresenter;

public final class PinsScreenProvider {
  private PinsScreenProvider() {
  }

  public static PinnedPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.providePinnedPresenter());
  }
}
