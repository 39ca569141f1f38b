/*
 * Supplies the SecretPresenter from ScreenFactory.provideSecretPresenter and throws
 * NullPointerException if the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.bh.SecretPresenter;

public final class NewPasswordScreenProvider {
  private NewPasswordScreenProvider() {
  }

  public static SecretPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideSecretPresenter());
  }
}
