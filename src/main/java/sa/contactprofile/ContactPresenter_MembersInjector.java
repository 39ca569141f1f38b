/*
 * Static setters that write a PeerCache into contactProvider and a ChatManager into chatProvider
 * of a ContactPresenter, one field per call.
 */
package sa.contactprofile;

import sa.belvitro.ChatManager;
import sa.belvitro.PeerCache;
import sa.cydanix.ContactPresenter;

public final class ContactPresenter_MembersInjector {
  private ContactPresenter_MembersInjector() {
  }

  public static void injectContacts(ContactPresenter instance, PeerCache contacts) {
    instance.contactProvider = contacts;
  }

  public static void injectChats(ContactPresenter instance, ChatManager chats) {
    instance.chatProvider = chats;
  }
}
