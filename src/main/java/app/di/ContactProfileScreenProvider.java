/*
 * Supplies the ContactPresenter from ScreenFactory.provideContactPresenter, throwing
 * NullPointerException when the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.cydanix.ContactPresenter;

public final class ContactProfileScreenProvider {
  private ContactProfileScreenProvider() {
  }

  public static ContactPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideContactPresenter());
  }
}
