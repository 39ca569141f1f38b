/*
 * Returns the RecipientRepository from ManagerProviders.getRecipientRegistry, throwing
 * NullPointerException if the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.zc.RecipientRepository;

public final class ContactDirectoryProvider {
  private ContactDirectoryProvider() {
  }

  public static RecipientRepository get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getRecipientRegistry());
  }
}
