/*
 * Returns the RecipientCache from ManagerProviders.getRecipientProvider2, throwing
 * NullPointerException on a null value.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.belvitro.RecipientCache;

public final class InvitesProvider {
  private InvitesProvider() {
  }

  public static RecipientCache get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getRecipientProvider2());
  }
}
