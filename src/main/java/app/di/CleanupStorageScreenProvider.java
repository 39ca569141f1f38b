/*
 * Provides the CleanupPresenter via ScreenFactory.provideCleanupPresenter, throwing
 * NullPointerException when the module produces null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.ug.CleanupPresenter;

public final class CleanupStorageScreenProvider {
  private CleanupStorageScreenProvider() {
  }

  public static CleanupPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideCleanupPresenter());
  }
}
