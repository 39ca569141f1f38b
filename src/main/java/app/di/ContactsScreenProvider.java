/*
 * Provides the sa.solrilin ContactsPresenter through ScreenFactory.provideContactsPresenter and
 * throws NullPointerException on a null result.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.solrilin.ContactsPresenter;

public final class ContactsScreenProvider {
  private ContactsScreenProvider() {
  }

  public static ContactsPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideContactsPresenter());
  }
}
