/*
 * Static setters that place the given RecipientCache and PeerCache into a RecipientPresenter's
 * recipientProvider and contactProvider fields; the class cannot be instantiated.
 */
package sa.quaretix;

import sa.belvitro.PeerCache;
import sa.belvitro.RecipientCache;

public final class RecipientPresenter_MembersInjector {
  private RecipientPresenter_MembersInjector() {
  }

  public static void injectInvites(RecipientPresenter instance, RecipientCache invites) {
    instance.recipientProvider = invites;
  }

  public static void injectContacts(RecipientPresenter instance, PeerCache contacts) {
    instance.contactProvider = contacts;
  }
}
