/*
 * Returns the PeerCache from ManagerProviders.getContactProvider2, rejecting a null value with
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.belvitro.PeerCache;

public final class ContactsProvider {
  private ContactsProvider() {
  }

  public static PeerCache get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getContactProvider2());
  }
}
