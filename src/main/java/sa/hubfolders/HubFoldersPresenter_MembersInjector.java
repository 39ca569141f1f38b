/*
 * Writes three dependencies into a HubFoldersPresenter, one static method per field; the calls are
 * independent and a null argument is stored as given.
 */
package sa.hubfolders;

import sa.belvitro.ChatManager;
import sa.ixvetec.HubFoldersPresenter;
import sa.qc.Profile;
import shared.core.ShareIntentHandler;

/**
 * The presenter sits in another package, so the fields written here are public on it.
 */
public final class HubFoldersPresenter_MembersInjector {
  private HubFoldersPresenter_MembersInjector() {
  }

  public static void injectChats(HubFoldersPresenter instance, ChatManager chats) {
    instance.chatProvider = chats;
  }

  public static void injectAppService(HubFoldersPresenter instance, Profile appService) {
    instance.profile = appService;
  }

  public static void injectHubs(HubFoldersPresenter instance, ShareIntentHandler hubs) {
    instance.shareManager = hubs;
  }
}
