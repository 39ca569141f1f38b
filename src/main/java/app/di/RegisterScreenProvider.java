/*
 * Returns the RegisterPresenter from ScreenFactory.provideRegisterPresenter, throwing
 * NullPointerException when the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.og.RegisterPresenter;

public final class RegisterScreenProvider {
  private RegisterScreenProvider() {
  }

  public static RegisterPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideRegisterPresenter());
  }
}
