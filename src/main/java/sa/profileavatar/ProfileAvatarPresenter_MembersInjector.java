/*
 * Static setters that write the injected recipient cache and peer cache into a
 * ProfileAvatarPresenter's recipientProvider and contactProvider fields.
 */
package sa.profileavatar;

import sa.belvitro.PeerCache;
import sa.belvitro.RecipientCache;

public final class ProfileAvatarPresenter_MembersInjector {
  private ProfileAvatarPresenter_MembersInjector() {
  }

  public static void injectInvites(ProfileAvatarPresenter instance, RecipientCache invites) {
    instance.recipientProvider = invites;
  }

  public static void injectContacts(ProfileAvatarPresenter instance, PeerCache contacts) {
    instance.contactProvider = contacts;
  }
}
