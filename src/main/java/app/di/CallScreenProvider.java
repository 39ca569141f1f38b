/*
 * Yields the CallScreenPresenterImpl from ScreenFactory.provideCallScreenPresenter, with a null
 * result rejected through NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import app.callscreen.CallScreenPresenterImpl;

public final class CallScreenProvider {
  private CallScreenProvider() {
  }

  public static CallScreenPresenterImpl get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideCallScreenPresenter());
  }
}
