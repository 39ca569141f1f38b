/*
 * Supplies the PersonPresenter from ScreenFactory.providePersonPresenter and raises
 * NullPointerException when the module returns null.
 */
package app.di;

import app.person.PersonPresenter;
import dagger.internal.Preconditions;

public final class ChangeNameScreenProvider {
  private ChangeNameScreenProvider() {
  }

  public static PersonPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.providePersonPresenter());
  }
}
