/*
 * Provides the sa.galdato ContactsPresenter via ScreenFactory.provideExtendedContactsPresenter,
 * raising NullPointerException when that returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.galdato.ContactsPresenter;

public final class ExtendedContactsScreenProvider {
  private ExtendedContactsScreenProvider() {
  }

  public static ContactsPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideExtendedContactsPresenter());
  }
}
