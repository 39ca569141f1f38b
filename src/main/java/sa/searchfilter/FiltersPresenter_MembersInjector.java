package sa.searchfilter;

import app.chatsearch.ChatSearchPresenter;
import sa.belvitro.ChatManager;

public final class FiltersPresenter_MembersInjector {
  private FiltersPresenter_MembersInjector() {
  }

  public static void injectChats(ChatSearchPresenter instance, ChatManager chats) {
    instance.chatProvider = chats;
  }
}
