/*
 * Supplies the InvitesController from ManagerProviders.getInvitesManager2 and throws
 * NullPointerException on a null value.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.priritec.InvitesController;

public final class InviteLinksProvider {
  private InviteLinksProvider() {
  }

  public static InvitesController get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getInvitesManager2());
  }
}
