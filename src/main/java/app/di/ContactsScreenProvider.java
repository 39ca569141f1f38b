package app.di;

import app.contacts.ContactsPresenter;
import dagger.internal.Preconditions;

public final class ContactsScreenProvider {
  private ContactsScreenProvider() {
  }

  public static ContactsPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideContactsPresenter());
  }
}
