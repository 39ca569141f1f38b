/*
 * Static setters that give a ChatItemsPresenter, whatever its type arguments, its search
 * repository and chat manager after construction. Each simply overwrites one field with the given
 * value.
 */
package sa.storage;

import sa.belvitro.ChatManager;
import sa.prirotro.ChatItemsPresenter;
import sa.ralmeno.SearchRepository;

public final class StoragePresenter_MembersInjector {
  private StoragePresenter_MembersInjector() {
  }

  public static void injectStorage(ChatItemsPresenter<?, ?> instance, SearchRepository storage) {
    instance.searchEngine = storage;
  }

  public static void injectChats(ChatItemsPresenter<?, ?> instance, ChatManager chats) {
    instance.chatProvider = chats;
  }
}
