/*
 * Supplies the UpdatePresenter that ScreenFactory provides, throwing NullPointerException if the
 * module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.solvefen.UpdatePresenter;

public final class UpdateScreenProvider {
  private UpdateScreenProvider() {
  }

  public static UpdatePresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideUpdatePresenter());
  }
}
