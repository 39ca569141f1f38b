/*
 * Static helpers that store an injected `Profile` and `PeerCache` into `ContactsPresenterImpl`'s
 * fields. The private constructor prevents instances.
 */
package sa.zentarel;

import sa.belvitro.PeerCache;
import sa.galdato.ContactsPresenterImpl;
import sa.qc.Profile;

public final class ContactsPresenterImpl_MembersInjector {
  private ContactsPresenterImpl_MembersInjector() {
  }

  public static void injectAppService(ContactsPresenterImpl instance, Profile appService) {
    instance.profile = appService;
  }

  public static void injectContacts(ContactsPresenterImpl instance, PeerCache contacts) {
    instance.contactProvider = contacts;
  }
}
