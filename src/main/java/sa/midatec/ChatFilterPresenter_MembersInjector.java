/*
 * Writes the given ChatManager into ChatFilterPresenter's chatSource field; the class has no
 * instances.
 */
package sa.midatec;

import sa.belvitro.ChatManager;

public final class ChatFilterPresenter_MembersInjector {
  private ChatFilterPresenter_MembersInjector() {
  }

  public static void injectChats(ChatFilterPresenter instance, ChatManager chats) {
    instance.chatSource = chats;
  }
}
