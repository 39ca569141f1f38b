/*
 * Writes four dependencies into an InvitesPresenter, one static method per field; the calls are
 * independent, so any order works, and repeating one replaces the stored value.
 */
package sa.invites;

import sa.belvitro.ChatManager;
import sa.belvitro.PeerCache;
import sa.belvitro.RecipientCache;
import sa.jalvono.InvitesPresenter;
import sa.priritec.InvitesController;

/**
 * The presenter is in another package, so every field these methods write is public on it.
 */
public final class InvitesPresenter_MembersInjector {
  private InvitesPresenter_MembersInjector() {
  }

  public static void injectInviteLinks(InvitesPresenter instance, InvitesController inviteLinks) {
    instance.invitesManager = inviteLinks;
  }

  public static void injectContacts(InvitesPresenter instance, PeerCache contacts) {
    instance.contactProvider = contacts;
  }

  public static void injectInvites(InvitesPresenter instance, RecipientCache invites) {
    instance.recipientProvider = invites;
  }

  public static void injectChats(InvitesPresenter instance, ChatManager chats) {
    instance.chatProvider = chats;
  }
}
