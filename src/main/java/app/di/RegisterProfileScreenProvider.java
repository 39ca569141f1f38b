/*
 * Supplies the InviteView from ScreenFactory.provideProfileCreatePresenter and throws
 * NullPointerException if it returns null.
 */
package app.di;

import sa.kg.InviteView;
import dagger.internal.Preconditions;

public final class RegisterProfileScreenProvider {
  private RegisterProfileScreenProvider() {
  }

  public static InviteView get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideProfileCreatePresenter());
  }
}
