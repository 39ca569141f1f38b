package sa.sellerix;

import com.app.core.generated.HubFoldersManager;
import com.t1.android.view.activity.settings.folders.FoldersPresenterImpl;
import sa.belvitro.ChatManager;

public final class FoldersPresenterImpl_MembersInjector {
  private FoldersPresenterImpl_MembersInjector() {
  }

  public static void injectChats(FoldersPresenterImpl instance, ChatManager chats) {
    instance.chatProvider = chats;
  }

  public static void injectHubFoldersManager(FoldersPresenterImpl instance, HubFoldersManager hubFoldersManager) {
    instance.foldersManager = hubFoldersManager;
  }
}
