/*
 * Static setters that store the given SearchManager as a ChatSearchPresenter's searchRepository
 * and the ChatManager as its chatProvider; no instances can be made.
 */
package sa.ralmeno;

import sa.belvitro.ChatManager;
import sa.rg.ChatSearchPresenter;
import shared.core.SearchManager;

public final class ChatSearchPresenter_MembersInjector {
  private ChatSearchPresenter_MembersInjector() {
  }

  public static void injectMessageSearch(ChatSearchPresenter instance, SearchManager messageSearch) {
    instance.searchRepository = messageSearch;
  }

  public static void injectChats(ChatSearchPresenter instance, ChatManager chats) {
    instance.chatProvider = chats;
  }
}
