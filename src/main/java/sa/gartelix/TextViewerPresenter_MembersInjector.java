/*
 * Static setters that each write one dependency straight into a TextViewerPresenter field; the
 * calls are independent, and a repeat overwrites.
 */
package sa.gartelix;

import sa.belvitro.ChatManager;
import sa.belvitro.PeerCache;

public final class TextViewerPresenter_MembersInjector {
  private TextViewerPresenter_MembersInjector() {
  }

  public static void injectChats(TextViewerPresenter instance, ChatManager chats) {
    instance.chatProvider = chats;
  }

  public static void injectContacts(TextViewerPresenter instance, PeerCache contacts) {
    instance.contactProvider = contacts;
  }
}
