/*
 * Writes an InactiveRecipientsPresenter's three dependencies, one static method per field; each
 * call is independent, so order does not matter, and a second call replaces the value.
 */
package sa.inactiverecipients;

import com.app.core.generated.InactiveRecipientsManager;
import sa.belvitro.ChatManager;
import sa.fh.InactiveRecipientsPresenter;
import sa.qc.Profile;

public final class InactiveRecipientsPresenter_MembersInjector {
  /**
   * No instances are made; only the static methods are used.
   */
  private InactiveRecipientsPresenter_MembersInjector() {
  }

  public static void injectInactiveRecipients(InactiveRecipientsPresenter instance, InactiveRecipientsManager inactiveRecipients) {
    instance.inactiveRecipientsManager = inactiveRecipients;
  }

  public static void injectChats(InactiveRecipientsPresenter instance, ChatManager chats) {
    instance.chatManager = chats;
  }

  public static void injectAppService(InactiveRecipientsPresenter instance, Profile appService) {
    instance.profile = appService;
  }
}
