/*
 * Static setter that assigns a ChatManager to a MessageInfoPresenter's chatProvider field after
 * construction.
 */
package sa.sybevik;

import sa.belvitro.ChatManager;

public final class MessageInfoPresenter_MembersInjector {
  private MessageInfoPresenter_MembersInjector() {
  }

  public static void injectChats(MessageInfoPresenter instance, ChatManager chats) {
    instance.chatProvider = chats;
  }
}
