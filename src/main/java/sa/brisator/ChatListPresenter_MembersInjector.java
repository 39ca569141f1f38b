/*
 * Assigns a ChatListPresenter's dependency fields one at a time, with one static method per field.
 * Each method is a plain field write with no checks, so passing null leaves the field null. The
 * class keeps no state, and its private constructor means it is used only through these static
 * methods.
 */
package sa.brisator;

import app.chatlist.ChatListPresenter;
import com.app.core.generated.MessageStatusManager;
import com.t1.android.logic.entity.backup.cloud.CloudSecretValidationRepository;
import com.t1.android.logic.entity.data.UpdateList;
import common.settings.PreferenceStore;
import sa.belvitro.ChatManager;
import sa.belvitro.PeerCache;
import sa.jc.AppComponent;
import sa.priritec.InvitesController;
import sa.qc.Profile;
import sa.sc.VideoconferenceManager;

public final class ChatListPresenter_MembersInjector {
  private ChatListPresenter_MembersInjector() {
  }

  /**
   * The Profile goes into the field appService. Likewise, core takes the AppComponent and contacts
   * the PeerCache.
   */
  public static void injectAppService(ChatListPresenter instance, Profile appService) {
    instance.appService = appService;
  }

  public static void injectCore(ChatListPresenter instance, AppComponent core) {
    instance.core = core;
  }

  public static void injectContacts(ChatListPresenter instance, PeerCache contacts) {
    instance.contacts = contacts;
  }

  public static void injectChats(ChatListPresenter instance, ChatManager chats) {
    instance.chats = chats;
  }

  public static void injectDataEntity(ChatListPresenter instance, UpdateList dataEntity) {
    instance.dataEntity = dataEntity;
  }

  public static void injectSettings(ChatListPresenter instance, PreferenceStore settings) {
    instance.settings = settings;
  }

  public static void injectInviteLinks(ChatListPresenter instance, InvitesController inviteLinks) {
    instance.inviteLinks = inviteLinks;
  }

  public static void injectCloudSecretValidationRepository(ChatListPresenter instance, CloudSecretValidationRepository cloudSecretValidationRepository) {
    instance.cloudSecretValidationRepository = cloudSecretValidationRepository;
  }

  /**
   * Each method writes the field named after it, whatever the argument's type. searchEngine gets a
   * VideoconferenceManager and videoconferences a MessageStatusManager.
   */
  public static void injectSearchEngine(ChatListPresenter instance, VideoconferenceManager searchEngine) {
    instance.searchEngine = searchEngine;
  }

  public static void injectVideoconferences(ChatListPresenter instance, MessageStatusManager videoconferences) {
    instance.videoconferences = videoconferences;
  }
}
